/*
 * Ties the views of the create-password layout to typed fields so an activity can reach them
 * without doing its own lookups. Both inflate methods end in bind, and a caller that already has
 * an inflated root can call bind directly. bind looks up each child by resource id in a fixed
 * order and passes them all to the constructor, so an instance exists only when every view was
 * found. The root and the main field refer to the same ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.ht.calclock.widget.caclute.CalcuET;
import com.noober.background.view.BLConstraintLayout;

public final class ActivityCreatePasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BLConstraintLayout input;

  @NonNull
  public final CalcuET inputTv;

  @NonNull
  public final AppCompatImageView leftBackBtn;

  /**
   * bind fills this by casting the root itself, not by a search, so it is always the same object
   * as rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView middleTv;

  @NonNull
  public final RecyclerView passwordKeyboardRv;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final ConstraintLayout titleBar;

  public ActivityCreatePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLConstraintLayout input, @NonNull CalcuET inputTv,
      @NonNull AppCompatImageView leftBackBtn, @NonNull ConstraintLayout main,
      @NonNull TextView middleTv, @NonNull RecyclerView passwordKeyboardRv,
      @NonNull TextView tipsTv, @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.input = input;
    this.inputTv = inputTv;
    this.leftBackBtn = leftBackBtn;
    this.main = main;
    this.middleTv = middleTv;
    this.passwordKeyboardRv = passwordKeyboardRv;
    this.tipsTv = tipsTv;
    this.titleBar = titleBar;
  }

  /**
   * Returns the same view as getRoot but typed as ConstraintLayout, so callers need no cast.
   */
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
  public static ActivityCreatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build the root's layout
    // params from it, while attaching is left to the next step. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(AppResources.layout.activity_create_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and leaves id
    // holding the id that was not found. Lookups run in this order, so when several views are
    // missing only the first is reported.
    missingId: {
      id = AppResources.id.input;
      BLConstraintLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = AppResources.id.inputTv;
      CalcuET inputTv = ViewBindings.findChildViewById(rootView, id);
      if (inputTv == null) {
        break missingId;
      }

      id = AppResources.id.leftBackBtn;
      AppCompatImageView leftBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBackBtn == null) {
        break missingId;
      }

      // findChildViewById only searches inside the root's children, so the root is cast directly.
      // A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = AppResources.id.middleTv;
      TextView middleTv = ViewBindings.findChildViewById(rootView, id);
      if (middleTv == null) {
        break missingId;
      }

      id = AppResources.id.passwordKeyboardRv;
      RecyclerView passwordKeyboardRv = ViewBindings.findChildViewById(rootView, id);
      if (passwordKeyboardRv == null) {
        break missingId;
      }

      id = AppResources.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = AppResources.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityCreatePasswordBinding((ConstraintLayout) rootView, input, inputTv,
          leftBackBtn, main, middleTv, passwordKeyboardRv, tipsTv, titleBar);
    }
    // Turns the last tried id into its full resource name. For example, if only inputTv is
    // missing, the message ends in id/inputTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
