/*
 * Binds include_base_title_bar, a ConstraintLayout title bar with a back icon, two right-side
 * icons, two left text views and a Lottie animation view. bind looks up these six children under
 * the root in declaration order. It stops at the first missing one and throws with its resource
 * name. baseTitleBarCl is the root cast to ConstraintLayout, so it and rootView are the same
 * object, and getRoot returns that shared view.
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

public final class IncludeBaseTitleBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final ConstraintLayout baseTitleBarCl;

  @NonNull
  public final LottieAnimationView homeStateLv;

  @NonNull
  public final TextView leftSubTv;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final AppCompatImageView rightIv;

  @NonNull
  public final AppCompatImageView rightIv2;

  public IncludeBaseTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIv, @NonNull ConstraintLayout baseTitleBarCl,
      @NonNull LottieAnimationView homeStateLv, @NonNull TextView leftSubTv,
      @NonNull TextView leftTv, @NonNull AppCompatImageView rightIv,
      @NonNull AppCompatImageView rightIv2) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.baseTitleBarCl = baseTitleBarCl;
    this.homeStateLv = homeStateLv;
    this.leftSubTv = leftSubTv;
    this.leftTv = leftTv;
    this.rightIv = rightIv;
    this.rightIv2 = rightIv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBaseTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBaseTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it happens below and needs a non-null parent if
    // requested.
    View root = inflater.inflate(AppResources.layout.include_base_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBaseTitleBarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = AppResources.id.backIv;
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      // Taken from the root instead of searched, so no ID check applies. A wrong root type fails
      // here with ClassCastException, after backIv was found.
      ConstraintLayout baseTitleBarCl = (ConstraintLayout) rootView;

      id = AppResources.id.homeStateLv;
      LottieAnimationView homeStateLv = ViewBindings.findChildViewById(rootView, id);
      if (homeStateLv == null) {
        break missingId;
      }

      id = AppResources.id.leftSubTv;
      TextView leftSubTv = ViewBindings.findChildViewById(rootView, id);
      if (leftSubTv == null) {
        break missingId;
      }

      id = AppResources.id.leftTv;
      TextView leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }

      id = AppResources.id.rightIv;
      AppCompatImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      // rightIv2 is the last lookup, so reaching the return means all six IDs resolved.
      id = AppResources.id.rightIv2;
      AppCompatImageView rightIv2 = ViewBindings.findChildViewById(rootView, id);
      if (rightIv2 == null) {
        break missingId;
      }

      return new IncludeBaseTitleBarBinding((ConstraintLayout) rootView, backIv, baseTitleBarCl,
          homeStateLv, leftSubTv, leftTv, rightIv, rightIv2);
    }
    // Example: with backIv, homeStateLv and leftSubTv present but leftTv absent, id was last set
    // to AppResources.id.leftTv. That name appears in the message, and the right icons are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
