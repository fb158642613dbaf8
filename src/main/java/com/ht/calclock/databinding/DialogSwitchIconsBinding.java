/*
 * Gives typed access to the dialog_switch_icons layout: its root BLLinearLayout and a single
 * TextView, rightBtn. The inflate overloads create the view tree and delegate to bind, which finds
 * rightBtn by ID and builds the binding.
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

public final class DialogSwitchIconsBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final TextView rightBtn;

  public DialogSwitchIconsBinding(@NonNull BLLinearLayout rootView, @NonNull TextView rightBtn) {
    this.rootView = rootView;
    this.rightBtn = rightBtn;
  }

  /**
   * Returns the root as a BLLinearLayout; getRoot returns the same object typed as View for the
   * ViewBinding interface.
   */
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
  public static DialogSwitchIconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only shapes layout params; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(AppResources.layout.dialog_switch_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchIconsBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, a failed lookup always leaves id on rightBtn, which the
    // exception then names by its resource name.
    missingId: {
      id = AppResources.id.rightBtn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      return new DialogSwitchIconsBinding((BLLinearLayout) rootView, rightBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
