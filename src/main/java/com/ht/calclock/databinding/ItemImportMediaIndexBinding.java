/*
 * Exposes the views of the item_import_media_index layout: a LinearLayoutCompat root with a count
 * label, a ShapeableImageView cover, a divider, a next icon and a name label. Callers either
 * inflate it through the static factories or pass an existing view to bind. bind looks the five
 * children up one by one and fails fast on the first one it cannot find. In that case it throws a
 * NullPointerException carrying that view's resource name. The binding keeps the root and its
 * children as final fields once it is built.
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
import com.ht.calclock.AppResources;

public final class ItemImportMediaIndexBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icNext;

  @NonNull
  public final TextView name;

  public ItemImportMediaIndexBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView count, @NonNull ShapeableImageView cover, @NonNull View divider,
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
  public static ItemImportMediaIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportMediaIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached so this method receives the item root instead of the parent;
    // parent, when given, only shapes the layout params, and attaching is done by hand afterwards.
    View root = inflater.inflate(AppResources.layout.item_import_media_index, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportMediaIndexBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // The lookups proceed count, cover, divider, ic_next, name; id is reassigned before each one,
    // so a break leaves it at the first view that was not found, e.g. the divider id when only
    // count and cover exist.
    missingId: {
      id = AppResources.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = AppResources.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = AppResources.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.id.ic_next;
      AppCompatImageView icNext = ViewBindings.findChildViewById(rootView, id);
      if (icNext == null) {
        break missingId;
      }

      id = AppResources.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Built only after every child is found; the root must be a LinearLayoutCompat for this cast
      // to succeed.
      return new ItemImportMediaIndexBinding((LinearLayoutCompat) rootView, count, cover, divider,
          icNext, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
