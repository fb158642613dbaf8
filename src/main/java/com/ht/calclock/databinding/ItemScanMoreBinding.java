/*
 * Binds the item_scan_more layout, whose only referenced view is its BLLinearLayout root, so bind
 * does no child lookups and just wraps the root.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ht.calclock.R;
import com.noober.background.view.BLLinearLayout;

public final class ItemScanMoreBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  /**
   * Holds only the root; the layout exposes no child views to code.
   */
  public ItemScanMoreBinding(@NonNull BLLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_scan_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanMoreBinding bind(@NonNull View rootView) {
    // With no child lookups there is no ID to report, so a null root is the only case rejected
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a BLLinearLayout.
    return new ItemScanMoreBinding((BLLinearLayout) rootView);
  }
}
