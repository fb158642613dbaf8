/*
 * Binds the note index popup's FrameLayout root and its two TextView entries, looked up by the IDs
 * add_folder and sort_by. inflate builds the tree, optionally attaches it, then bind resolves both
 * views or throws naming the missing one.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class PopupNoteIndexBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Snake-case IDs map to camel-case fields with a Tv suffix: add_folder becomes addFolderTv and
   * sort_by becomes sortByTv; renaming an id in the layout means changing its constant in bind.
   */
  @NonNull
  public final TextView addFolderTv;

  @NonNull
  public final TextView sortByTv;

  public PopupNoteIndexBinding(@NonNull FrameLayout rootView, @NonNull TextView addFolderTv,
      @NonNull TextView sortByTv) {
    this.rootView = rootView;
    this.addFolderTv = addFolderTv;
    this.sortByTv = sortByTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNoteIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNoteIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.popup_note_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNoteIndexBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      id = AppResources.id.add_folder;
      TextView addFolderTv = ViewBindings.findChildViewById(rootView, id);
      if (addFolderTv == null) {
        break missingId;
      }

      id = AppResources.id.sort_by;
      TextView sortByTv = ViewBindings.findChildViewById(rootView, id);
      if (sortByTv == null) {
        break missingId;
      }

      return new PopupNoteIndexBinding((FrameLayout) rootView, addFolderTv, sortByTv);
    }
    // If add_folder is missing, sort_by is never looked up, and the message carries add_folder's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
