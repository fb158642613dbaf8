/*
 * Gives typed access to the item_bottom_handle layout, a LinearLayout bar with delete, rotate,
 * transfer, unmask and share entries, each itself a LinearLayout. The inflate overloads inflate
 * the layout and hand its root to bind, which finds each entry by id and returns the binding or
 * throws. The root is kept as both rootView and previewBottom.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class ItemBottomHandleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemDelete;

  @NonNull
  public final LinearLayout itemRotate;

  @NonNull
  public final LinearLayout itemTransfer;

  @NonNull
  public final LinearLayout itemUnMask;

  /**
   * Same object as rootView, filled by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout previewBottom;

  @NonNull
  public final LinearLayout shareItem;

  public ItemBottomHandleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemDelete, @NonNull LinearLayout itemRotate,
      @NonNull LinearLayout itemTransfer, @NonNull LinearLayout itemUnMask,
      @NonNull LinearLayout previewBottom, @NonNull LinearLayout shareItem) {
    this.rootView = rootView;
    this.itemDelete = itemDelete;
    this.itemRotate = itemRotate;
    this.itemTransfer = itemTransfer;
    this.itemUnMask = itemUnMask;
    this.previewBottom = previewBottom;
    this.shareItem = shareItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ItemBottomHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root, not the parent, is returned. A non-null parent is
    // needed when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.item_bottom_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomHandleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each lookup assigns id first. If, say, itemTransfer is missing after itemDelete and
    // itemRotate were found, the break leaves id at itemTransfer, and the message names it.
    missingId: {
      id = AppResources.id.itemDelete;
      LinearLayout itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = AppResources.id.itemRotate;
      LinearLayout itemRotate = ViewBindings.findChildViewById(rootView, id);
      if (itemRotate == null) {
        break missingId;
      }

      id = AppResources.id.itemTransfer;
      LinearLayout itemTransfer = ViewBindings.findChildViewById(rootView, id);
      if (itemTransfer == null) {
        break missingId;
      }

      id = AppResources.id.itemUnMask;
      LinearLayout itemUnMask = ViewBindings.findChildViewById(rootView, id);
      if (itemUnMask == null) {
        break missingId;
      }

      // The root is cast here, between the lookups. A root that is not a LinearLayout throws
      // ClassCastException before shareItem is checked.
      LinearLayout previewBottom = (LinearLayout) rootView;

      id = AppResources.id.shareItem;
      LinearLayout shareItem = ViewBindings.findChildViewById(rootView, id);
      if (shareItem == null) {
        break missingId;
      }

      return new ItemBottomHandleBinding((LinearLayout) rootView, itemDelete, itemRotate,
          itemTransfer, itemUnMask, previewBottom, shareItem);
    }
    // Converts the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
