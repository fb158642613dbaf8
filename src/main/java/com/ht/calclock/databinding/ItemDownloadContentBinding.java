/*
 * Binds the download list content item: a ConstraintLayout root with a cover image, text views,
 * status images, a MaterialProgressBar and three plain views. inflate builds the tree from its
 * layout resource and passes the root to bind. bind fetches fifteen children by id, in the order
 * the fields are declared, and fills the seventeen-argument constructor. The item field is never
 * looked up, because it is the root itself under a second name, so rootView and item always refer
 * to the same view.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.ht.calclock.widget.progressbar.MaterialProgressBar;

public final class ItemDownloadContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView coverImg;

  @NonNull
  public final TextView detailedInformationTv;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final ImageView isSelected;

  /**
   * Same object as rootView. bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final View lineView;

  @NonNull
  public final ImageView linkBtn;

  /**
   * Held as a plain View, like lineView and rightBtn, so any view class with this id satisfies
   * bind; only View methods are reachable without a cast.
   */
  @NonNull
  public final View pView;

  @NonNull
  public final MaterialProgressBar progressView;

  @NonNull
  public final TextView rateTv;

  @NonNull
  public final View rightBtn;

  @NonNull
  public final TextView scheduleTv;

  @NonNull
  public final ImageView statusImg;

  @NonNull
  public final ImageView statusImg2;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView titleTv;

  public ItemDownloadContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView coverImg, @NonNull TextView detailedInformationTv,
      @NonNull TextView durationTv, @NonNull ImageView isSelected,
      @NonNull ConstraintLayout item, @NonNull View lineView, @NonNull ImageView linkBtn,
      @NonNull View pView, @NonNull MaterialProgressBar progressView, @NonNull TextView rateTv,
      @NonNull View rightBtn, @NonNull TextView scheduleTv, @NonNull ImageView statusImg,
      @NonNull ImageView statusImg2, @NonNull TextView statusTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.detailedInformationTv = detailedInformationTv;
    this.durationTv = durationTv;
    this.isSelected = isSelected;
    this.item = item;
    this.lineView = lineView;
    this.linkBtn = linkBtn;
    this.pView = pView;
    this.progressView = progressView;
    this.rateTv = rateTv;
    this.rightBtn = rightBtn;
    this.scheduleTv = scheduleTv;
    this.statusImg = statusImg;
    this.statusImg2 = statusImg2;
    this.statusTv = statusTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_download_content, parent, false);
    // attachToParent relies on this addView, so true with a null parent throws
    // NullPointerException; the inflate call above never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadContentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each missing child records its id and breaks to the reporting code after this block, which
    // runs only on that path because success returns from inside. Java definite assignment holds,
    // since every break is preceded by setting id.
    missingId: {
      ImageFilterView coverImg = ViewBindings.findChildViewById(rootView, AppResources.id.coverImg);
      if (coverImg == null) {
        id = AppResources.id.coverImg;
        break missingId;
      }

      TextView detailedInformationTv = ViewBindings.findChildViewById(rootView, AppResources.id.detailedInformationTv);
      if (detailedInformationTv == null) {
        id = AppResources.id.detailedInformationTv;
        break missingId;
      }

      TextView durationTv = ViewBindings.findChildViewById(rootView, AppResources.id.durationTv);
      if (durationTv == null) {
        id = AppResources.id.durationTv;
        break missingId;
      }

      // findChildViewById is generic, so assigning its result to ImageView inserts a cast. A view
      // with this id that is not an ImageView throws ClassCastException rather than being reported
      // missing.
      ImageView isSelected = ViewBindings.findChildViewById(rootView, AppResources.id.isSelected);
      if (isSelected == null) {
        id = AppResources.id.isSelected;
        break missingId;
      }

      // item cannot be missing because it is the root, cast to ConstraintLayout. A root of another
      // type throws ClassCastException here, after the first four lookups and before lineView is
      // checked.
      ConstraintLayout item = (ConstraintLayout) rootView;

      View lineView = ViewBindings.findChildViewById(rootView, AppResources.id.lineView);
      if (lineView == null) {
        id = AppResources.id.lineView;
        break missingId;
      }

      ImageView linkBtn = ViewBindings.findChildViewById(rootView, AppResources.id.linkBtn);
      if (linkBtn == null) {
        id = AppResources.id.linkBtn;
        break missingId;
      }

      View pView = ViewBindings.findChildViewById(rootView, AppResources.id.pView);
      if (pView == null) {
        id = AppResources.id.pView;
        break missingId;
      }

      MaterialProgressBar progressView = ViewBindings.findChildViewById(rootView, AppResources.id.progressView);
      if (progressView == null) {
        id = AppResources.id.progressView;
        break missingId;
      }

      TextView rateTv = ViewBindings.findChildViewById(rootView, AppResources.id.rateTv);
      if (rateTv == null) {
        id = AppResources.id.rateTv;
        break missingId;
      }

      View rightBtn = ViewBindings.findChildViewById(rootView, AppResources.id.rightBtn);
      if (rightBtn == null) {
        id = AppResources.id.rightBtn;
        break missingId;
      }

      TextView scheduleTv = ViewBindings.findChildViewById(rootView, AppResources.id.scheduleTv);
      if (scheduleTv == null) {
        id = AppResources.id.scheduleTv;
        break missingId;
      }

      ImageView statusImg = ViewBindings.findChildViewById(rootView, AppResources.id.statusImg);
      if (statusImg == null) {
        id = AppResources.id.statusImg;
        break missingId;
      }

      ImageView statusImg2 = ViewBindings.findChildViewById(rootView, AppResources.id.statusImg2);
      if (statusImg2 == null) {
        id = AppResources.id.statusImg2;
        break missingId;
      }

      TextView statusTv = ViewBindings.findChildViewById(rootView, AppResources.id.statusTv);
      if (statusTv == null) {
        id = AppResources.id.statusTv;
        break missingId;
      }

      // titleTv is the last of the fifteen checks, so reaching the return below means every lookup
      // found a view.
      TextView titleTv = ViewBindings.findChildViewById(rootView, AppResources.id.titleTv);
      if (titleTv == null) {
        id = AppResources.id.titleTv;
        break missingId;
      }

      return new ItemDownloadContentBinding((ConstraintLayout) rootView, coverImg,
          detailedInformationTv, durationTv, isSelected, item, lineView, linkBtn, pView,
          progressView, rateTv, rightBtn, scheduleTv, statusImg, statusImg2, statusTv, titleTv);
    }
    // With statusImg2 absent, the name comes back as the package prefix followed by id/statusImg2,
    // and the exception message ends with it. An id unknown to the resources makes getResourceName
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
