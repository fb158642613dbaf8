/*
 * Gives typed access to the dialog_no_video_found layout: a BLConstraintLayout root holding a
 * CardView, a ConstraintLayout, a LottieAnimationView and six TextViews. inflate creates the tree
 * and delegates to bind. bind searches under the root for each child, in the same order the fields
 * are declared, and builds the binding only once all nine are found. A missing child ends binding
 * with a NullPointerException whose message carries that child's resource name.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ht.calclock.AppResources;
import com.noober.background.view.BLConstraintLayout;

public final class DialogNoVideoFoundBinding implements ViewBinding {
  /**
   * The same object is returned by getRoot and by getRootLayout; bind fills it by casting the view
   * it was given.
   */
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout cl;

  /**
   * The result of findChildViewById is cast to the declared type, so the view with ID gifImg must
   * be a LottieAnimationView or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView gifImg;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInfo2;

  @NonNull
  public final TextView tvInfo3;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes every reference as given and checks none of them; only bind verifies that each exists.
   */
  public DialogNoVideoFoundBinding(@NonNull BLConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout cl, @NonNull LottieAnimationView gifImg,
      @NonNull TextView tvCancel, @NonNull TextView tvInfo, @NonNull TextView tvInfo2,
      @NonNull TextView tvInfo3, @NonNull TextView tvOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cl = cl;
    this.gifImg = gifImg;
    this.tvCancel = tvCancel;
    this.tvInfo = tvInfo;
    this.tvInfo2 = tvInfo2;
    this.tvInfo3 = tvInfo3;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root as a BLConstraintLayout so no cast is needed; it is the same instance as
   * getRoot.
   */
  @NonNull
  public BLConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached inflate with no parent, so the root gets no container layout
   * parameters.
   */
  @NonNull
  public static DialogNoVideoFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoVideoFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets a non-null parent shape the root's layout
    // parameters without adding it; adding happens below only on request.
    View root = inflater.inflate(AppResources.layout.dialog_no_video_found, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoVideoFoundBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups stop at the first failure: if both tvInfo and tvOk are missing, the break at tvInfo
    // fires first, so the message names tvInfo and the later lookups never run.
    missingId: {
      id = AppResources.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = AppResources.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = AppResources.id.gifImg;
      LottieAnimationView gifImg = ViewBindings.findChildViewById(rootView, id);
      if (gifImg == null) {
        break missingId;
      }

      id = AppResources.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResources.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = AppResources.id.tvInfo2;
      TextView tvInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo2 == null) {
        break missingId;
      }

      id = AppResources.id.tvInfo3;
      TextView tvInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo3 == null) {
        break missingId;
      }

      id = AppResources.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the root to be a BLConstraintLayout; a root of any other class throws
      // ClassCastException here, after all nine lookups succeeded.
      return new DialogNoVideoFoundBinding((BLConstraintLayout) rootView, cardView, cl, gifImg,
          tvCancel, tvInfo, tvInfo2, tvInfo3, tvOk, tvTitle);
    }
    // Reached only through a break, with id still holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
