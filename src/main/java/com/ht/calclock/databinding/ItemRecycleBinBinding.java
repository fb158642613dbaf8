/*
 * Binds the item_recycle_bin layout: a ConstraintLayout root with backup, check, preview and
 * video-mark images, an ImageFilterView icon, and file name, size and time texts. inflate builds
 * the tree and passes the root to bind, which resolves the eight children by id in a fixed order.
 * The binding is built only when every one of them is present. The first absent child ends bind
 * with a NullPointerException naming its id, and a root that is not a ConstraintLayout fails with
 * ClassCastException.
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

public final class ItemRecycleBinBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backupsIv;

  @NonNull
  public final AppCompatImageView checkIv;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final ImageFilterView iconIv;

  /**
   * Refers to the root itself, the same object as rootView, so it is set from the root rather than
   * by an id lookup.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final AppCompatImageView preview;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final AppCompatImageView videoMark;

  public ItemRecycleBinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backupsIv, @NonNull AppCompatImageView checkIv,
      @NonNull TextView fileNameTv, @NonNull ImageFilterView iconIv,
      @NonNull ConstraintLayout item, @NonNull AppCompatImageView preview,
      @NonNull TextView sizeTv, @NonNull TextView timeTv, @NonNull AppCompatImageView videoMark) {
    this.rootView = rootView;
    this.backupsIv = backupsIv;
    this.checkIv = checkIv;
    this.fileNameTv = fileNameTv;
    this.iconIv = iconIv;
    this.item = item;
    this.preview = preview;
    this.sizeTv = sizeTv;
    this.timeTv = timeTv;
    this.videoMark = videoMark;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_recycle_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleBinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = AppResources.id.backupsIv;
      AppCompatImageView backupsIv = ViewBindings.findChildViewById(rootView, id);
      if (backupsIv == null) {
        break missingId;
      }

      id = AppResources.id.checkIv;
      AppCompatImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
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

      // The root is cast here, midway through the lookups. With backupsIv through iconIv present,
      // a root of the wrong type throws ClassCastException before preview, sizeTv, timeTv and
      // video_mark are checked, so a missing later child goes unreported in that case.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = AppResources.id.preview;
      AppCompatImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = AppResources.id.sizeTv;
      TextView sizeTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeTv == null) {
        break missingId;
      }

      id = AppResources.id.timeTv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // The field is named videoMark but the layout id is video_mark. A renamed id must match
      // here, or bind reports the view as missing.
      id = AppResources.id.video_mark;
      AppCompatImageView videoMark = ViewBindings.findChildViewById(rootView, id);
      if (videoMark == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with the root passed twice: once as rootView and
      // again as item.
      return new ItemRecycleBinBinding((ConstraintLayout) rootView, backupsIv, checkIv, fileNameTv,
          iconIv, item, preview, sizeTv, timeTv, videoMark);
    }
    // Example: if checkIv is absent, id still holds AppResources.id.checkIv after the break, and
    // the message ends with its resource name, such as package:id/checkIv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
