/*
 * Binds the activity_test layout to typed fields. inflate builds the layout and hands its root to
 * bind, which finds two required children by id. The root ConstraintLayout itself is stored as a
 * third field. A missing child raises a NullPointerException that names its id.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView channelTv;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final AppCompatButton modifyTv;

  /**
   * When built through bind, mainLayout and rootView are the same object.
   */
  public ActivityTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView channelTv, @NonNull ConstraintLayout mainLayout,
      @NonNull AppCompatButton modifyTv) {
    this.rootView = rootView;
    this.channelTv = channelTv;
    this.mainLayout = mainLayout;
    this.modifyTv = modifyTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, not the parent; attaching happens
    // below when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error message after a break names the missing
    // view.
    int id;
    missingId: {
      id = R.id.channelTv;
      AppCompatTextView channelTv = ViewBindings.findChildViewById(rootView, id);
      if (channelTv == null) {
        break missingId;
      }

      // The root layout itself is the "main" view
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // The cast above runs before this lookup, so a root of another type throws
      // ClassCastException even if modifyTv is present. modifyTv is checked after channelTv, so
      // when both are missing the message names channelTv.
      id = R.id.modifyTv;
      AppCompatButton modifyTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyTv == null) {
        break missingId;
      }

      return new ActivityTestBinding((ConstraintLayout) rootView, channelTv, mainLayout, modifyTv);
    }
    // getResourceName maps the stored id to a package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
