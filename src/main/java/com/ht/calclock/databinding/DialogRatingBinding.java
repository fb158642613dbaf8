/*
 * Gives typed access to the views of the rating dialog layout: a ConstraintLayout root holding a
 * Lottie animation view, the app's own RatingBar widget, a done image, a title text and a top
 * image. inflate builds the tree and passes its root to bind. bind finds the five children by id,
 * in a fixed order, and returns a binding only when all are present; otherwise it reports the
 * first one missing.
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
import com.ht.calclock.widget.RatingBar;

public final class DialogRatingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView ltView;

  /**
   * Typed as the app's com.ht.calclock.widget.RatingBar, not android.widget.RatingBar. The import
   * decides which class the cast in bind checks, so the layout must use this widget under the
   * ratingBar id.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final AppCompatImageView ratingDone;

  @NonNull
  public final TextView ratingTitle;

  @NonNull
  public final AppCompatImageView topIv;

  /**
   * Assigns the given views without checking them; bind is the path that ensures none is null.
   */
  public DialogRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView ltView, @NonNull RatingBar ratingBar,
      @NonNull AppCompatImageView ratingDone, @NonNull TextView ratingTitle,
      @NonNull AppCompatImageView topIv) {
    this.rootView = rootView;
    this.ltView = ltView;
    this.ratingBar = ratingBar;
    this.ratingDone = ratingDone;
    this.ratingTitle = ratingTitle;
    this.topIv = topIv;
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
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not parent. Passing parent
    // still yields layout params of the parent's type.
    View root = inflater.inflate(AppResources.layout.dialog_rating, parent, false);
    // Requires a non-null parent when true; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = AppResources.id.ltView;
      // The assignment casts to LottieAnimationView, so a different view class under this id
      // throws ClassCastException rather than returning null.
      LottieAnimationView ltView = ViewBindings.findChildViewById(rootView, id);
      if (ltView == null) {
        break missingId;
      }

      id = AppResources.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = AppResources.id.ratingDone;
      AppCompatImageView ratingDone = ViewBindings.findChildViewById(rootView, id);
      if (ratingDone == null) {
        break missingId;
      }

      id = AppResources.id.ratingTitle;
      TextView ratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitle == null) {
        break missingId;
      }

      id = AppResources.id.topIv;
      AppCompatImageView topIv = ViewBindings.findChildViewById(rootView, id);
      if (topIv == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. rootView must be a ConstraintLayout, or this
      // cast throws.
      return new DialogRatingBinding((ConstraintLayout) rootView, ltView, ratingBar, ratingDone,
          ratingTitle, topIv);
    }
    // For example, if ltView and ratingBar are found but ratingDone is not, id holds ratingDone,
    // the message ends in id/ratingDone, and ratingTitle and topIv are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
