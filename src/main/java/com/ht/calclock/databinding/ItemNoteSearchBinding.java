/*
 * Wraps the item_note_search layout, whose root is a BLLinearLayout and which exposes no child
 * views. inflate builds the view and passes it to bind, which only checks for null and casts the
 * root.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;

public final class ItemNoteSearchBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  public ItemNoteSearchBinding(@NonNull BLLinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public BLLinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_note_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteSearchBinding bind(@NonNull View rootView) {
    // Enforces the @NonNull contract at run time. A null root throws NullPointerException with the
    // message rootView before the cast is reached, and a non-null root of another class throws
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemNoteSearchBinding((BLLinearLayout) rootView);
  }
}
