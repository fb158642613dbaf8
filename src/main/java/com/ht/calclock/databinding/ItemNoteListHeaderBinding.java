/*
 * Binds the item_note_list_header layout, a ConstraintLayout root with an arrow image, count and
 * title texts, and a LinearLayoutCompat fold container. bind checks arrow, count, fold_container
 * and title in turn and builds the binding only when all four exist. Otherwise it throws a
 * NullPointerException naming the first absent id. Every inflate path ends in bind, so a header
 * view created any other way can be wrapped by calling bind directly.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class ItemNoteListHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView count;

  /**
   * Typed as LinearLayoutCompat, so the view with id fold_container must be of that class or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat foldContainer;

  @NonNull
  public final TextView title;

  public ItemNoteListHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView count, @NonNull LinearLayoutCompat foldContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.count = count;
    this.foldContainer = foldContainer;
    this.title = title;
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
  public static ItemNoteListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of the parent, which
    // is what bind needs; the optional addView then attaches it.
    View root = inflater.inflate(AppResources.layout.item_note_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteListHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = AppResources.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = AppResources.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = AppResources.id.fold_container;
      LinearLayoutCompat foldContainer = ViewBindings.findChildViewById(rootView, id);
      if (foldContainer == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast is the last step, so a root of the wrong type is only reported after all
      // four children have been found.
      return new ItemNoteListHeaderBinding((ConstraintLayout) rootView, arrow, count,
          foldContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
