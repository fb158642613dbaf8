/*
 * Binds the views of the activity_cloud_backup_login layout to typed final fields along the same
 * path. inflate always inflates unattached and adds the root to the parent itself, and bind
 * resolves each child id in order and throws on the first one missing.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLConstraintLayout;

public final class ActivityCloudBackupLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final IncludeBaseTitleBarBinding titleBar;

  @NonNull
  public final BLConstraintLayout view;

  /**
   * Stores the arguments unchanged without checks; only bind ensures that none is null.
   */
  public ActivityCloudBackupLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull ConstraintLayout loadingView,
      @NonNull TextView loginBtn, @NonNull ConstraintLayout main,
      @NonNull IncludeBaseTitleBarBinding titleBar, @NonNull BLConstraintLayout view) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.loadingView = loadingView;
    this.loginBtn = loginBtn;
    this.main = main;
    this.titleBar = titleBar;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudBackupLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudBackupLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached even when attachToParent is true, since attached inflation returns the parent,
    // not the root that bind needs. attachToParent true requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.activity_cloud_backup_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudBackupLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error below.
    int id;
    // Lookups run in the order contentTv, loadingView, loginBtn, titleBar, view, so when several
    // views are missing only the first in that order is reported.
    missingId: {
      id = AppResources.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = AppResources.id.loadingView;
      ConstraintLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = AppResources.id.loginBtn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      // main is the root itself, taken by a cast without a null check; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = AppResources.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The included title bar is wrapped in its own binding, which is what the constructor
      // stores.
      IncludeBaseTitleBarBinding binding_titleBar = IncludeBaseTitleBarBinding.bind(titleBar);

      id = AppResources.id.view;
      BLConstraintLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ActivityCloudBackupLoginBinding((ConstraintLayout) rootView, contentTv, loadingView,
          loginBtn, main, binding_titleBar, view);
    }
    // id holds the last id tried, so the message names the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
