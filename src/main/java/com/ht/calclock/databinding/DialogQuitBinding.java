/*
 * Gives typed access to the views of the quit dialog layout: a BLLinearLayout root with an exit
 * text, an ImageFilterView icon and two text buttons, left and right. The inflate overloads build
 * the tree and pass its root to bind. bind resolves the four children by id and either returns a
 * complete binding or throws, naming the first id it could not find.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;

public final class DialogQuitBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final TextView exitTv;

  @NonNull
  public final ImageFilterView iconIv;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  /**
   * Stores the references unchecked; presence is verified only in bind.
   */
  public DialogQuitBinding(@NonNull BLLinearLayout rootView, @NonNull TextView exitTv,
      @NonNull ImageFilterView iconIv, @NonNull TextView leftBtn, @NonNull TextView rightBtn) {
    this.rootView = rootView;
    this.exitTv = exitTv;
    this.iconIv = iconIv;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public BLLinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DialogQuitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor sized by a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root rather than parent, while parent
    // still supplies matching layout params.
    View root = inflater.inflate(AppResources.layout.dialog_quit, parent, false);
    // parent must not be null when this flag is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = AppResources.id.exitTv;
      TextView exitTv = ViewBindings.findChildViewById(rootView, id);
      if (exitTv == null) {
        break missingId;
      }

      id = AppResources.id.iconIv;
      // The assignment casts to ImageFilterView, so a plain ImageView under this id throws
      // ClassCastException here instead of reaching the null check.
      ImageFilterView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = AppResources.id.leftBtn;
      TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = AppResources.id.rightBtn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      // Runs only when all four children exist. A root that is not a BLLinearLayout fails this
      // cast.
      return new DialogQuitBinding((BLLinearLayout) rootView, exitTv, iconIv, leftBtn, rightBtn);
    }
    // For example, a missing leftBtn leaves id at leftBtn, so the message ends in id/leftBtn and
    // rightBtn is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
