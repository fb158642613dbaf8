/*
 * Gives typed access to the sort-by popup's CardView root and its two TextView options. inflate
 * and bind share one path: inflation produces the tree, then bind checks that both TextViews exist
 * and wraps them. A layout missing either one throws instead of yielding a partly filled object.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class PopupImageSortByBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView imageSortBySize;

  @NonNull
  public final TextView imageSortByTime;

  /**
   * Stores references only and checks nothing, so a caller building it directly must supply the
   * right children.
   */
  public PopupImageSortByBinding(@NonNull CardView rootView, @NonNull TextView imageSortBySize,
      @NonNull TextView imageSortByTime) {
    this.rootView = rootView;
    this.imageSortBySize = imageSortBySize;
    this.imageSortByTime = imageSortByTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupImageSortByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupImageSortByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.popup_image_sort_by, parent, false);
    // With attachToParent true, addView appends the root as the last child of parent; a null
    // parent in that case raises NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupImageSortByBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // Checked before imageSortByTime, so a layout missing both reports imageSortBySize.
      id = AppResources.id.imageSortBySize;
      TextView imageSortBySize = ViewBindings.findChildViewById(rootView, id);
      if (imageSortBySize == null) {
        break missingId;
      }

      id = AppResources.id.imageSortByTime;
      TextView imageSortByTime = ViewBindings.findChildViewById(rootView, id);
      if (imageSortByTime == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views, which is what the @NonNull fields
      // rely on.
      return new PopupImageSortByBinding((CardView) rootView, imageSortBySize, imageSortByTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
