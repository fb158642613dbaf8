/*
 * Gives typed access to the dialog_success_prompt layout: its root BLLinearLayout and three
 * TextViews. Both inflate overloads build the view tree and pass it to bind, which looks up each
 * child by ID and constructs the binding; bind also works on a tree inflated elsewhere.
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

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;

public final class DialogSuccessPromptBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  public DialogSuccessPromptBinding(@NonNull BLLinearLayout rootView, @NonNull TextView errorTv,
      @NonNull TextView leftBtn, @NonNull TextView rightBtn) {
    this.rootView = rootView;
    this.errorTv = errorTv;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
  }

  @NonNull
  public BLLinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccessPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccessPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the inflater never attaches the root. Attaching is
    // done below only on request, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.dialog_success_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccessPromptBinding bind(@NonNull View rootView) {
    // id holds the last ID looked up, so a break leaves it on the first absent view; if leftBtn is
    // not found, the message names leftBtn.
    int id;
    missingId: {
      id = AppResources.id.errorTv;
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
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

      // The cast requires the root to be a BLLinearLayout; any other root type throws
      // ClassCastException.
      return new DialogSuccessPromptBinding((BLLinearLayout) rootView, errorTv, leftBtn, rightBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
