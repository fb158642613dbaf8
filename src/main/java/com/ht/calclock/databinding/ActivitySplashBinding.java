/*
 * Wraps the activity_splash layout's views in one object. inflate builds the layout and hands its
 * root to bind. bind looks up four required children by id, stores them, and uses the root itself
 * as both rootView and main. A child that cannot be found stops binding with a
 * NullPointerException naming that id, so a caller either gets a fully populated binding or none.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ht.calclock.R;
import com.noober.background.view.BLConstraintLayout;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  /**
   * Not a looked-up child: bind passes the same root object, cast to BLConstraintLayout, for both
   * rootView and main.
   */
  @NonNull
  public final BLConstraintLayout main;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final TextView protocolTv;

  @NonNull
  public final TextView tips1;

  @NonNull
  public final LottieAnimationView topImg;

  public ActivitySplashBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLConstraintLayout main, @NonNull TextView nextBtn, @NonNull TextView protocolTv,
      @NonNull TextView tips1, @NonNull LottieAnimationView topImg) {
    this.rootView = rootView;
    this.main = main;
    this.nextBtn = nextBtn;
    this.protocolTv = protocolTv;
    this.tips1 = tips1;
    this.topImg = topImg;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params from it, while attachToRoot false makes
   * inflate return the layout root rather than parent, which is what bind needs. Attaching is then
   * done by hand, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // main takes the root directly with no lookup, so it can never send control to the
      // missing-id path. A root that is not a BLConstraintLayout fails here with
      // ClassCastException instead.
      BLConstraintLayout main = (BLConstraintLayout) rootView;

      id = R.id.nextBtn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.protocolTv;
      TextView protocolTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolTv == null) {
        break missingId;
      }

      id = R.id.tips1;
      TextView tips1 = ViewBindings.findChildViewById(rootView, id);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.topImg;
      LottieAnimationView topImg = ViewBindings.findChildViewById(rootView, id);
      if (topImg == null) {
        break missingId;
      }

      return new ActivitySplashBinding((BLConstraintLayout) rootView, main, nextBtn, protocolTv,
          tips1, topImg);
    }
    // Reached only through a break, with id holding the first absent view in lookup order. For
    // example, if nextBtn is found but protocolTv is not, id is R.id.protocolTv and the message
    // ends in id/protocolTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
