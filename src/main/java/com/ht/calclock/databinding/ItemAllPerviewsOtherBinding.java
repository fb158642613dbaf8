/*
 * Gives typed access to the views of the item_all_perviews_other layout so callers need no
 * repeated lookups. Both inflate overloads inflate the layout and pass its root to bind, which
 * looks up each required child by id and builds the instance. Calling the constructor directly
 * skips every check. The root must be a ConstraintLayout, and it is stored twice, as rootView and
 * as itemLayout. Every field is final and set once, so an instance reflects a single inflated view
 * tree.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class ItemAllPerviewsOtherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backupIv;

  @NonNull
  public final AppCompatImageView checkIv;

  @NonNull
  public final TextView fileInformationTv;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final ImageFilterView iconIv;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * looking up an id.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final AppCompatImageView moreIv;

  public ItemAllPerviewsOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backupIv, @NonNull AppCompatImageView checkIv,
      @NonNull TextView fileInformationTv, @NonNull TextView fileNameTv,
      @NonNull ImageFilterView iconIv, @NonNull ConstraintLayout itemLayout,
      @NonNull AppCompatImageView moreIv) {
    this.rootView = rootView;
    this.backupIv = backupIv;
    this.checkIv = checkIv;
    this.fileInformationTv = fileInformationTv;
    this.fileNameTv = fileNameTv;
    this.iconIv = iconIv;
    this.itemLayout = itemLayout;
    this.moreIv = moreIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ItemAllPerviewsOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllPerviewsOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the call return the layout's own root rather than the
    // parent, while parent still supplies layout params. Attaching is then done by hand, and it
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.item_all_perviews_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllPerviewsOtherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id always holds the last id tried, so after a break it names the view that was not found.
    // For example, if backupIv is found but checkIv is not, the exception names checkIv.
    missingId: {
      id = AppResources.id.backupIv;
      AppCompatImageView backupIv = ViewBindings.findChildViewById(rootView, id);
      if (backupIv == null) {
        break missingId;
      }

      id = AppResources.id.checkIv;
      AppCompatImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
        break missingId;
      }

      id = AppResources.id.fileInformationTv;
      TextView fileInformationTv = ViewBindings.findChildViewById(rootView, id);
      if (fileInformationTv == null) {
        break missingId;
      }

      id = AppResources.id.fileNameTv;
      TextView fileNameTv = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTv == null) {
        break missingId;
      }

      id = AppResources.id.iconIv;
      ImageFilterView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // The root is cast without a lookup. A root that is not a ConstraintLayout throws
      // ClassCastException here, before moreIv is checked.
      ConstraintLayout localItemLayout = (ConstraintLayout) rootView;

      id = AppResources.id.moreIv;
      AppCompatImageView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      return new ItemAllPerviewsOtherBinding((ConstraintLayout) rootView, backupIv, checkIv,
          fileInformationTv, fileNameTv, iconIv, localItemLayout, moreIv);
    }
    // This line is reached only through a break, and it turns the numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
