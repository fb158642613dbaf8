/*
 * Binds the item_preview layout, a ConstraintLayout root whose one required child is a
 * GlideZoomImageView with id viewPictureItem. inflate builds the tree and hands it to bind, which
 * either finds that view and wraps it with the root or throws a NullPointerException naming the
 * id.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.panpf.zoomimage.GlideZoomImageView;
import com.ht.calclock.AppResources;

public final class ItemPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only child exposed; this class holds the reference and loads nothing into it.
   */
  @NonNull
  public final GlideZoomImageView viewPictureItem;

  public ItemPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlideZoomImageView viewPictureItem) {
    this.rootView = rootView;
    this.viewPictureItem = viewPictureItem;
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
  public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_preview, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = AppResources.id.viewPictureItem;
      GlideZoomImageView viewPictureItem = ViewBindings.findChildViewById(rootView, id);
      if (viewPictureItem == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing viewPictureItem is reported before a root of
      // the wrong type.
      return new ItemPreviewBinding((ConstraintLayout) rootView, viewPictureItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
