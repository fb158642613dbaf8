/*
 * Gives typed access to the views of the power-saving prompt layout: a BLConstraintLayout root
 * holding two image views, including closeIv, and three text views, including okBtn. The inflate
 * overloads build the view tree and pass its root to bind. bind finds the five children by id, in
 * declaration order, and returns a binding only when all of them exist.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLConstraintLayout;

public final class DialogPowerSavingOptimizationBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tv1;

  /**
   * Keeps the references exactly as passed. Only bind checks them for null.
   */
  public DialogPowerSavingOptimizationBinding(@NonNull BLConstraintLayout rootView,
      @NonNull AppCompatImageView closeIv, @NonNull AppCompatImageView iv, @NonNull TextView okBtn,
      @NonNull TextView textView, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.iv = iv;
    this.okBtn = okBtn;
    this.textView = textView;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Same object as getRootLayout, returned as View to satisfy ViewBinding.
    return rootView;
  }

  @NonNull
  public BLConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DialogPowerSavingOptimizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPowerSavingOptimizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself. The parent, if any, still
    // shapes the root's layout params.
    View root = inflater.inflate(AppResources.layout.dialog_power_saving_optimization, parent, false);
    // This path needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPowerSavingOptimizationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = AppResources.id.closeIv;
      // A null result means no view under rootView carries this id. A view of the wrong class
      // under it fails the cast on assignment instead.
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = AppResources.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = AppResources.id.okBtn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = AppResources.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = AppResources.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // Reached only with all five children present. The root must really be a BLConstraintLayout,
      // or this cast throws ClassCastException.
      return new DialogPowerSavingOptimizationBinding((BLConstraintLayout) rootView, closeIv, iv,
          okBtn, textView, tv1);
    }
    // If closeIv, iv and okBtn are found but textView is not, id holds textView and the message
    // ends in id/textView; tv1 is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
