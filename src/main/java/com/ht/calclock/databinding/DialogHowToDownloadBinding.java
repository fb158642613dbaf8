/*
 * Binds the dialog_how_to_download layout, a LinearLayout root with six required children, to
 * typed final fields. Both inflate overloads end in bind. bind looks up each child by id in the
 * declared order, exits on the first one not found, and otherwise casts the root to LinearLayout
 * and passes the views positionally to the constructor.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class DialogHowToDownloadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final AppCompatImageView iv1;

  @NonNull
  public final AppCompatImageView iv2;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * The parameter order must match the argument order in bind, because the two image views and the
   * two text views share types and a swap would compile unnoticed.
   */
  public DialogHowToDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull AppCompatImageView iv1, @NonNull AppCompatImageView iv2,
      @NonNull Button ok, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.cl = cl;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ok = ok;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHowToDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHowToDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed to inflate, the root is added to the parent only through the addView
    // call below. That call throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(AppResources.layout.dialog_how_to_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHowToDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Six lookups run in sequence: cl, iv1, iv2, ok, tv1, tv2. The first missing view is the one
    // reported.
    missingId: {
      id = AppResources.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = AppResources.id.iv1;
      AppCompatImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = AppResources.id.iv2;
      AppCompatImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = AppResources.id.ok;
      // The view with id ok is expected to be a Button here; the assignment casts implicitly, so a
      // different widget type fails with ClassCastException.
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = AppResources.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = AppResources.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogHowToDownloadBinding((LinearLayout) rootView, cl, iv1, iv2, ok, tv1, tv2);
    }
    // id holds the value from the failed lookup and is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
