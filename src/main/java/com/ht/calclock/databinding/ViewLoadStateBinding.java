/*
 * Binds the view_load_state layout: a ConstraintLayout root holding a hint TextView, an
 * AppCompatImageView and a BLTextView named retry. inflate creates the tree and passes it to bind,
 * which finds the three views in order and either returns a binding holding them or throws naming
 * the first id it could not find.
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

import com.ht.calclock.AppResources;
import com.noober.background.view.BLTextView;

public final class ViewLoadStateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Typed as BLTextView, so bind throws ClassCastException if the view under id retry is some
   * other kind of TextView.
   */
  @NonNull
  public final BLTextView retry;

  public ViewLoadStateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hint,
      @NonNull AppCompatImageView image, @NonNull BLTextView retry) {
    this.rootView = rootView;
    this.hint = hint;
    this.image = image;
    this.retry = retry;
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
  public static ViewLoadStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout root. The parent, when given, only
    // shapes layout params, and attaching with a null parent fails at addView.
    View root = inflater.inflate(AppResources.layout.view_load_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadStateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break from any null check skips the constructor call, and id then holds the id of the
    // failed lookup; for example, it holds image's id when hint was found and image was not.
    missingId: {
      id = AppResources.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = AppResources.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppResources.id.retry;
      BLTextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ViewLoadStateBinding((ConstraintLayout) rootView, hint, image, retry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
