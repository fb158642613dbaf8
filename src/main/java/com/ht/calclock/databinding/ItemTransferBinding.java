/*
 * Binds item_transfer: its ConstraintLayout root doubles as the item field, and the ivAddMoreMask
 * image and tvMaskName text are found beneath it. inflate builds the layout and delegates to bind,
 * which throws with the resource name of the first child that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.R;

public final class ItemTransferBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView, since bind fills both fields from the one root.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final AppCompatImageView ivAddMoreMask;

  @NonNull
  public final TextView tvMaskName;

  /**
   * Nothing checks that item and rootView are the same here; only bind ties them together.
   */
  public ItemTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout item, @NonNull AppCompatImageView ivAddMoreMask,
      @NonNull TextView tvMaskName) {
    this.rootView = rootView;
    this.item = item;
    this.ivAddMoreMask = ivAddMoreMask;
    this.tvMaskName = tvMaskName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled manually below, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransferBinding bind(@NonNull View rootView) {
    int id;
    // The item cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when both children exist.
    missingId: {
      // The root view itself is the "item" view.
      ConstraintLayout item = (ConstraintLayout) rootView;

      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, which
      // is why item is taken straight from rootView rather than looked up.
      id = R.id.ivAddMoreMask;
      AppCompatImageView ivAddMoreMask = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMoreMask == null) {
        break missingId;
      }

      id = R.id.tvMaskName;
      TextView tvMaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvMaskName == null) {
        break missingId;
      }

      // rootView is cast again here, and both casts produce the object already held in item.
      return new ItemTransferBinding((ConstraintLayout) rootView, item, ivAddMoreMask, tvMaskName);
    }
    // The resource name of ivAddMoreMask or tvMaskName, whichever failed first, becomes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
