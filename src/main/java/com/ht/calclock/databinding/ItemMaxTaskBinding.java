/*
 * Holds typed references to the views of the item_max_task layout. inflate builds the view tree
 * and hands its root to bind, which looks up the selection image, the line view and the text view
 * by id and wraps them together with the root. A missing child makes bind throw a
 * NullPointerException naming the absent id, so callers get either a complete binding or none.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class ItemMaxTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView isSelectedImg;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView maxTv;

  /**
   * Same object as rootView: bind casts the root itself rather than finding a child, so both
   * fields refer to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootCl;

  public ItemMaxTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView isSelectedImg,
      @NonNull View lineView, @NonNull TextView maxTv, @NonNull ConstraintLayout rootCl) {
    this.rootView = rootView;
    this.isSelectedImg = isSelectedImg;
    this.lineView = lineView;
    this.maxTv = maxTv;
    this.rootCl = rootCl;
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
  public static ItemMaxTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaxTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. attachToRoot is always false, so
    // attachment is done below, and a true flag with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(AppResources.layout.item_max_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaxTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = AppResources.id.isSelectedImg;
      ImageView isSelectedImg = ViewBindings.findChildViewById(rootView, id);
      if (isSelectedImg == null) {
        break missingId;
      }

      id = AppResources.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = AppResources.id.maxTv;
      TextView maxTv = ViewBindings.findChildViewById(rootView, id);
      if (maxTv == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is any
      // other type; this runs only after all three lookups have succeeded.
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      return new ItemMaxTaskBinding((ConstraintLayout) rootView, isSelectedImg, lineView, maxTv,
          rootCl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
