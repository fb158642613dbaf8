/*
 * Binds the home banner layout: a ConstraintLayout root holding two TextViews, an ImageFilterView,
 * a ProgressBar and a nested ConstraintLayout. inflate builds the tree from its layout resource
 * and passes the root to bind. bind looks up five children in a fixed order and stores the root
 * under two names, rootView and rootBannerCl. A missing child stops binding with a
 * NullPointerException naming the first absent id.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class ItemHomeBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceStorage;

  @NonNull
  public final ImageFilterView phone;

  /**
   * Same object as rootView, because bind assigns it from the root cast.
   */
  @NonNull
  public final ConstraintLayout rootBannerCl;

  @NonNull
  public final ProgressBar scheduleBar;

  @NonNull
  public final TextView storageTv;

  /**
   * Unlike rootBannerCl, this is a real child found by its own id, and it must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout top;

  public ItemHomeBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceStorage, @NonNull ImageFilterView phone,
      @NonNull ConstraintLayout rootBannerCl, @NonNull ProgressBar scheduleBar,
      @NonNull TextView storageTv, @NonNull ConstraintLayout top) {
    this.rootView = rootView;
    this.deviceStorage = deviceStorage;
    this.phone = phone;
    this.rootBannerCl = rootBannerCl;
    this.scheduleBar = scheduleBar;
    this.storageTv = storageTv;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_home_banner, parent, false);
    // attachToParent works only through this addView, so true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The success path returns inside the block, and each break is preceded by setting id. The
    // lines after the block therefore run only for a missing child, with id assigned.
    missingId: {
      TextView deviceStorage = ViewBindings.findChildViewById(rootView, AppResources.id.deviceStorage);
      if (deviceStorage == null) {
        id = AppResources.id.deviceStorage;
        break missingId;
      }

      ImageFilterView phone = ViewBindings.findChildViewById(rootView, AppResources.id.phone);
      if (phone == null) {
        id = AppResources.id.phone;
        break missingId;
      }

      // This cast sits between the phone and scheduleBar lookups. A root that is not a
      // ConstraintLayout but has deviceStorage and phone throws ClassCastException here, before
      // scheduleBar, storageTv or top are checked.
      ConstraintLayout rootBannerCl = (ConstraintLayout) rootView;

      ProgressBar scheduleBar = ViewBindings.findChildViewById(rootView, AppResources.id.scheduleBar);
      if (scheduleBar == null) {
        id = AppResources.id.scheduleBar;
        break missingId;
      }

      TextView storageTv = ViewBindings.findChildViewById(rootView, AppResources.id.storageTv);
      if (storageTv == null) {
        id = AppResources.id.storageTv;
        break missingId;
      }

      // findChildViewById searches the root's children, not the root itself. The root can never
      // satisfy this lookup, even though both are ConstraintLayouts.
      ConstraintLayout top = ViewBindings.findChildViewById(rootView, AppResources.id.top);
      if (top == null) {
        id = AppResources.id.top;
        break missingId;
      }

      return new ItemHomeBannerBinding((ConstraintLayout) rootView, deviceStorage, phone,
          rootBannerCl, scheduleBar, storageTv, top);
    }
    // getResourceName gives the package:type/entry form, such as a name ending in id/top, and
    // throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
