/*
 * Holds the calculator "more" popup's root FrameLayout and its two TextViews, which bind finds
 * once. inflate creates the view tree and delegates to bind, and bind can also be called directly
 * on a view that is already inflated. The returned object keeps these references for as long as
 * the caller holds it.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class PopupCalculatorMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView feedbackTv;

  @NonNull
  public final TextView historyTv;

  public PopupCalculatorMoreBinding(@NonNull FrameLayout rootView, @NonNull TextView feedbackTv,
      @NonNull TextView historyTv) {
    this.rootView = rootView;
    this.feedbackTv = feedbackTv;
    this.historyTv = historyTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCalculatorMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCalculatorMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.popup_calculator_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCalculatorMoreBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // feedbackTv is looked up first, so if both children are absent the exception names
      // feedbackTv's ID rather than historyTv's.
      id = AppResources.id.feedbackTv;
      TextView feedbackTv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTv == null) {
        break missingId;
      }

      id = AppResources.id.historyTv;
      TextView historyTv = ViewBindings.findChildViewById(rootView, id);
      if (historyTv == null) {
        break missingId;
      }

      // The FrameLayout cast is unchecked; a root of another type throws ClassCastException here,
      // only after both children were found.
      return new PopupCalculatorMoreBinding((FrameLayout) rootView, feedbackTv, historyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
