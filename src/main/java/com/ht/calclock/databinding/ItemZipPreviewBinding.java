/*
 * Binds item_zip_preview, a LinearLayoutCompat row with a ShapeableImageView cover, the name and
 * count text views, a plain divider View and the icNext image. inflate builds the row, and bind
 * looks up the five children by ID, reporting the first one that is absent by its resource name.
 * Once built, the holder exposes these views as final fields for the caller to fill.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ht.calclock.R;

public final class ItemZipPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ShapeableImageView cover;

  /**
   * Typed as View, so a view of any class placed at R.id.divider satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icNext;

  @NonNull
  public final TextView name;

  public ItemZipPreviewBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView count,
      @NonNull ShapeableImageView cover, @NonNull View divider,
      @NonNull AppCompatImageView icNext, @NonNull TextView name) {
    this.rootView = rootView;
    this.count = count;
    this.cover = cover;
    this.divider = divider;
    this.icNext = icNext;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZipPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZipPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true attachToParent then adds the root to parent, which must not
    // be null.
    View root = inflater.inflate(R.layout.item_zip_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZipPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order count, cover, divider, ic_next, name. For example, a layout without
    // both cover and name reports cover, because the break at the second check skips the rest.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The resource ID is ic_next while the field is icNext; error messages use the resource
      // form.
      id = R.id.ic_next;
      AppCompatImageView icNext = ViewBindings.findChildViewById(rootView, id);
      if (icNext == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ItemZipPreviewBinding((LinearLayoutCompat) rootView, count, cover, divider, icNext,
          name);
    }
    // getResourceName gives the package-qualified name of the failed ID, so the message points at
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
