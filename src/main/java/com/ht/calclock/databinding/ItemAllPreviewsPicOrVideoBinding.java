/*
 * Gives typed access to the views of the item_all_previews_pic_or_video layout, a tile with a
 * cover image, duration label, mask and play icon. The inflate overloads inflate the layout and
 * hand its root to bind. Bind checks the children in a fixed order and either returns a fully
 * populated instance or throws, naming the first id it could not find. The root must be a
 * ConstraintLayout and also serves as itemLayout, so the two fields refer to one view.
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
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLView;

public final class ItemAllPreviewsPicOrVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backupIv;

  @NonNull
  public final AppCompatImageView checkIv;

  @NonNull
  public final ImageFilterView coverIv;

  @NonNull
  public final BLLinearLayout durationLl;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final BLView maskView;

  @NonNull
  public final AppCompatImageView playIv;

  /**
   * Stores the arguments without checking them. To match what bind produces, pass the same
   * ConstraintLayout as both rootView and itemLayout.
   */
  public ItemAllPreviewsPicOrVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backupIv, @NonNull AppCompatImageView checkIv,
      @NonNull ImageFilterView coverIv, @NonNull BLLinearLayout durationLl,
      @NonNull TextView durationTv, @NonNull ConstraintLayout itemLayout, @NonNull BLView maskView,
      @NonNull AppCompatImageView playIv) {
    this.rootView = rootView;
    this.backupIv = backupIv;
    this.checkIv = checkIv;
    this.coverIv = coverIv;
    this.durationLl = durationLl;
    this.durationTv = durationTv;
    this.itemLayout = itemLayout;
    this.maskView = maskView;
    this.playIv = playIv;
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
  public static ItemAllPreviewsPicOrVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params generated from a parent, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllPreviewsPicOrVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, which bind expects. If attachToParent
    // is true, parent must be non-null for the addView call that follows.
    View root = inflater.inflate(AppResources.layout.item_all_previews_pic_or_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllPreviewsPicOrVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The lookups run in field order, and each sets id before it searches. A break therefore
    // leaves id equal to the missing view's id; for example, if only maskView is absent, the
    // message names maskView.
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

      id = AppResources.id.coverIv;
      ImageFilterView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = AppResources.id.durationLl;
      BLLinearLayout durationLl = ViewBindings.findChildViewById(rootView, id);
      if (durationLl == null) {
        break missingId;
      }

      id = AppResources.id.durationTv;
      TextView durationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTv == null) {
        break missingId;
      }

      // itemLayout comes from casting the root, not from a lookup, so no id is set or checked for
      // it. A root of another type throws ClassCastException.
      ConstraintLayout localItemLayout = (ConstraintLayout) rootView;

      id = AppResources.id.maskView;
      BLView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = AppResources.id.playIv;
      AppCompatImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      return new ItemAllPreviewsPicOrVideoBinding((ConstraintLayout) rootView, backupIv, checkIv,
          coverIv, durationLl, durationTv, localItemLayout, maskView, playIv);
    }
    // Only a break from the block reaches this line, so id is always the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
