/*
 * Gives typed access to the item_bro_his_hot layout: a title text and a separate view called
 * viewCir under a RelativeLayout root. The inflate overloads inflate the layout and pass its root
 * to bind. Bind looks up both children in order and returns the binding, or throws with the
 * resource name of the first missing id.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class ItemBroHisHotBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View viewCir;

  public ItemBroHisHotBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTitle,
      @NonNull View viewCir) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewCir = viewCir;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ItemBroHisHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBroHisHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_bro_his_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBroHisHotBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If tvTitle is absent, the break happens with id still set to tvTitle, and viewCir is never
    // searched.
    missingId: {
      id = AppResources.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.viewCir;
      View viewCir = ViewBindings.findChildViewById(rootView, id);
      if (viewCir == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after both children are found.
      return new ItemBroHisHotBinding((RelativeLayout) rootView, tvTitle, viewCir);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
