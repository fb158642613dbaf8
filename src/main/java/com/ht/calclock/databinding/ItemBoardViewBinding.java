/*
 * Binds the item_board_view layout, whose root is itself a BoardLinItem. No child views are looked
 * up, so the binding holds only that root, returned by both getRoot and getRootLayout.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ht.calclock.AppResources;
import com.ht.calclock.widget.caclute.BoardLinItem;

public final class ItemBoardViewBinding implements ViewBinding {
  @NonNull
  public final BoardLinItem rootView;

  public ItemBoardViewBinding(@NonNull BoardLinItem rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public BoardLinItem getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ItemBoardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_board_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoardViewBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else touches rootView before the cast. A null root would
    // otherwise pass the cast and produce a binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is any view type other than BoardLinItem.
    return new ItemBoardViewBinding((BoardLinItem) rootView);
  }
}
