/*
 * Binds the view_loading_read layout, exposing its RelativeLayout root, an ImageView, a TextView,
 * a ProgressBar named pb and a plain View named view. inflate creates the tree detached, adds it
 * to the parent only if asked, and then calls bind. bind fails with a NullPointerException naming
 * the first of the four ids it cannot find.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class ViewLoadingReadBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final ProgressBar pb;

  /**
   * Typed only as View, so a view of any class under id view passes bind; callers get no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View view;

  public ViewLoadingReadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView loadingImg,
      @NonNull TextView loadingTv, @NonNull ProgressBar pb, @NonNull View view) {
    this.rootView = rootView;
    this.loadingImg = loadingImg;
    this.loadingTv = loadingTv;
    this.pb = pb;
    this.view = view;
  }

  /**
   * Same object as getRoot, typed as RelativeLayout for callers that need its layout methods.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is not attached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.view_loading_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingReadBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Lookups go loading_img, loading_tv, pb, then view; if loading_tv is absent, id is left at
    // that value and pb and view are never searched.
    missingId: {
      id = AppResources.id.loading_img;
      ImageView loadingImg = ViewBindings.findChildViewById(rootView, id);
      if (loadingImg == null) {
        break missingId;
      }

      id = AppResources.id.loading_tv;
      TextView loadingTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTv == null) {
        break missingId;
      }

      id = AppResources.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = AppResources.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ViewLoadingReadBinding((RelativeLayout) rootView, loadingImg, loadingTv, pb, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
