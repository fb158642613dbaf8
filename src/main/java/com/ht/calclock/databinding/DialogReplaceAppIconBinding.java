/*
 * Gives typed access to the views of the app icon replacement dialog layout: a BLConstraintLayout
 * root with an icon image, a name text, a tips text and left and right text buttons. Each inflate
 * overload builds the tree and passes its root to bind. bind resolves the five children by id in
 * order and returns a binding only when all are found; otherwise it throws with the first missing
 * id's name.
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

public final class DialogReplaceAppIconBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconIv;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView rightBtn;

  @NonNull
  public final TextView tipsTv;

  /**
   * Stores the views as passed; only bind verifies that they exist.
   */
  public DialogReplaceAppIconBinding(@NonNull BLConstraintLayout rootView,
      @NonNull AppCompatImageView iconIv, @NonNull TextView leftBtn, @NonNull TextView nameTv,
      @NonNull TextView rightBtn, @NonNull TextView tipsTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.leftBtn = leftBtn;
    this.nameTv = nameTv;
    this.rightBtn = rightBtn;
    this.tipsTv = tipsTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public BLConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DialogReplaceAppIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReplaceAppIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the call returns the layout root instead of parent, while parent still
    // provides fitting layout params.
    View root = inflater.inflate(AppResources.layout.dialog_replace_app_icon, parent, false);
    // When this flag is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReplaceAppIconBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = AppResources.id.iconIv;
      // Null means no view under rootView has this id. A view of a class that is not
      // AppCompatImageView fails the cast on assignment instead.
      AppCompatImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = AppResources.id.leftBtn;
      TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = AppResources.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = AppResources.id.rightBtn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = AppResources.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      // Runs only with all five children present. rootView is cast to BLConstraintLayout here and
      // throws ClassCastException if the layout's top view is another type.
      return new DialogReplaceAppIconBinding((BLConstraintLayout) rootView, iconIv, leftBtn, nameTv,
          rightBtn, tipsTv);
    }
    // If iconIv and leftBtn exist but nameTv does not, id holds nameTv and the message ends in
    // id/nameTv; rightBtn and tipsTv are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
