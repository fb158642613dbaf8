/*
 * Binds the history_item layout, a ConstraintLayout root with three images, a divider view and two
 * text views, exposed as final fields. The inflate overloads inflate the layout and pass the
 * result to bind, which looks up each child by ID and throws on the first one absent. rootCl is
 * not a separate child but the root view itself, so when built through bind, rootCl and rootView
 * are the same object.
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

public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView defaultIv;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final View lineView;

  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView urlTv;

  public HistoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView defaultIv,
      @NonNull ImageView deleteBtn, @NonNull ImageView iconImg, @NonNull View lineView,
      @NonNull ConstraintLayout rootCl, @NonNull TextView titleTv, @NonNull TextView urlTv) {
    this.rootView = rootView;
    this.defaultIv = defaultIv;
    this.deleteBtn = deleteBtn;
    this.iconImg = iconImg;
    this.lineView = lineView;
    this.rootCl = rootCl;
    this.titleTv = titleTv;
    this.urlTv = urlTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout params. When
    // attachToParent is true, a null parent makes the addView call below throw.
    View root = inflater.inflate(AppResources.layout.history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = AppResources.id.defaultIv;
      ImageView defaultIv = ViewBindings.findChildViewById(rootView, id);
      if (defaultIv == null) {
        break missingId;
      }

      id = AppResources.id.deleteBtn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = AppResources.id.iconImg;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = AppResources.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // rootCl is the root itself, cast rather than searched, so it has no missing-ID check. A
      // root of another type throws ClassCastException here, before titleTv is looked up.
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      id = AppResources.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = AppResources.id.urlTv;
      TextView urlTv = ViewBindings.findChildViewById(rootView, id);
      if (urlTv == null) {
        break missingId;
      }

      return new HistoryItemBinding((ConstraintLayout) rootView, defaultIv, deleteBtn, iconImg,
          lineView, rootCl, titleTv, urlTv);
    }
    // id holds the last ID assigned before the break; for example, it is urlTv when every lookup
    // but the final one succeeded. rootCl never sets id, so it can never be the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
