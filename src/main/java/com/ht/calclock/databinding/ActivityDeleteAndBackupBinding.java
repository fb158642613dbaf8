/*
 * Binds the views of the delete-and-backup layout to typed fields. The layout has a delete section
 * and a restore section, each with a BL container, an image, a Lottie animation and text, plus an
 * included title bar. Both inflate methods end in bind, which looks up every child in a fixed
 * order and builds the instance only once all are present. The title bar is exposed as a nested
 * binding rather than a raw view. The first missing view ends bind with a NullPointerException
 * that names its resource.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ht.calclock.AppResources;
import com.noober.background.view.BLConstraintLayout;

public final class ActivityDeleteAndBackupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final BLConstraintLayout deleteCL;

  @NonNull
  public final AppCompatImageView deleteIv;

  @NonNull
  public final LottieAnimationView deleteLv;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Holds the restore section's container, which bind finds by id just like its delete
   * counterpart, deleteCL.
   */
  @NonNull
  public final BLConstraintLayout restoreCL;

  @NonNull
  public final AppCompatImageView restoreIv;

  @NonNull
  public final LottieAnimationView restoreLv;

  @NonNull
  public final TextView restoreTipsTv;

  @NonNull
  public final TextView restoreTv;

  /**
   * Wraps the included title bar layout. Its inner views are reached through this nested binding,
   * not through fields of this class.
   */
  @NonNull
  public final IncludeBaseTitleBarBinding titleBar;

  public ActivityDeleteAndBackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView delete, @NonNull BLConstraintLayout deleteCL,
      @NonNull AppCompatImageView deleteIv, @NonNull LottieAnimationView deleteLv,
      @NonNull TextView deleteTv, @NonNull ConstraintLayout main,
      @NonNull BLConstraintLayout restoreCL, @NonNull AppCompatImageView restoreIv,
      @NonNull LottieAnimationView restoreLv, @NonNull TextView restoreTipsTv,
      @NonNull TextView restoreTv, @NonNull IncludeBaseTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.delete = delete;
    this.deleteCL = deleteCL;
    this.deleteIv = deleteIv;
    this.deleteLv = deleteLv;
    this.deleteTv = deleteTv;
    this.main = main;
    this.restoreCL = restoreCL;
    this.restoreIv = restoreIv;
    this.restoreLv = restoreLv;
    this.restoreTipsTv = restoreTipsTv;
    this.restoreTv = restoreTv;
    this.titleBar = titleBar;
  }

  /**
   * Same object as getRoot, typed as ConstraintLayout so callers avoid a cast.
   */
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
  public static ActivityDeleteAndBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAndBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is false, and the addView
    // below does the attaching. Passing attachToParent true with a null parent fails with
    // NullPointerException.
    View root = inflater.inflate(AppResources.layout.activity_delete_and_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAndBackupBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below with id still set to the id that was tried.
    // Because of the fixed order, if both deleteIv and restoreTv are missing, only deleteIv is
    // named.
    missingId: {
      id = AppResources.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = AppResources.id.deleteCL;
      BLConstraintLayout deleteCL = ViewBindings.findChildViewById(rootView, id);
      if (deleteCL == null) {
        break missingId;
      }

      id = AppResources.id.deleteIv;
      AppCompatImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = AppResources.id.deleteLv;
      LottieAnimationView deleteLv = ViewBindings.findChildViewById(rootView, id);
      if (deleteLv == null) {
        break missingId;
      }

      id = AppResources.id.deleteTv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      // Not looked up: findChildViewById searches only the root's children, so the root is cast
      // directly. A root of another type throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = AppResources.id.restoreCL;
      BLConstraintLayout restoreCL = ViewBindings.findChildViewById(rootView, id);
      if (restoreCL == null) {
        break missingId;
      }

      id = AppResources.id.restoreIv;
      AppCompatImageView restoreIv = ViewBindings.findChildViewById(rootView, id);
      if (restoreIv == null) {
        break missingId;
      }

      id = AppResources.id.restoreLv;
      LottieAnimationView restoreLv = ViewBindings.findChildViewById(rootView, id);
      if (restoreLv == null) {
        break missingId;
      }

      id = AppResources.id.restoreTipsTv;
      TextView restoreTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (restoreTipsTv == null) {
        break missingId;
      }

      id = AppResources.id.restoreTv;
      TextView restoreTv = ViewBindings.findChildViewById(rootView, id);
      if (restoreTv == null) {
        break missingId;
      }

      id = AppResources.id.titleBar;
      // The include is found as a plain View and only checked for presence here.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Hands the include's root to the title bar binding so its inner views are bound separately
      // from this layout's.
      IncludeBaseTitleBarBinding binding_titleBar = IncludeBaseTitleBarBinding.bind(titleBar);

      return new ActivityDeleteAndBackupBinding((ConstraintLayout) rootView, delete, deleteCL,
          deleteIv, deleteLv, deleteTv, main, restoreCL, restoreIv, restoreLv, restoreTipsTv,
          restoreTv, binding_titleBar);
    }
    // Resolves the last tried id to its full resource name. For example, with every view present
    // except restoreLv, the message ends in id/restoreLv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
