/*
 * Wraps the note-folder context popup: a FrameLayout root with three TextView entries. bind looks
 * them up by the IDs add, delete and rename and builds the holder only when all three exist.
 * inflate is a thin front that creates the tree first, optionally adds it to a parent, and then
 * calls bind.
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

public final class PopupNoteFolderContextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView addTv;

  /**
   * Found by the id delete, the same constant PopupNoteEditBinding uses; each binding searches
   * only under its own root, so the two layouts do not interfere.
   */
  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView renameTv;

  public PopupNoteFolderContextBinding(@NonNull FrameLayout rootView, @NonNull TextView addTv,
      @NonNull TextView deleteTv, @NonNull TextView renameTv) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.deleteTv = deleteTv;
    this.renameTv = renameTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNoteFolderContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNoteFolderContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are resolved against it; the view is added
    // separately just below.
    View root = inflater.inflate(AppResources.layout.popup_note_folder_context, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNoteFolderContextBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // Lookups run add, delete, rename; with several absent, the earliest in this order is the
      // one reported.
      id = AppResources.id.add;
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      id = AppResources.id.delete;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = AppResources.id.rename;
      TextView renameTv = ViewBindings.findChildViewById(rootView, id);
      if (renameTv == null) {
        break missingId;
      }

      // The root cast to FrameLayout is unchecked and throws ClassCastException if the layout's
      // top element has another type.
      return new PopupNoteFolderContextBinding((FrameLayout) rootView, addTv, deleteTv, renameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
