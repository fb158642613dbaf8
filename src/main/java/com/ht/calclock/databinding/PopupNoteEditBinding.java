/*
 * Exposes the note-edit popup's four TextView actions under a FrameLayout root. bind resolves
 * delete, move, pin and share in that order; the first one missing stops the search and is named
 * in the thrown exception. inflate only builds the tree, attaches it if asked, and hands it to
 * bind.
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

public final class PopupNoteEditBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Field names end in Tv while the layout IDs do not: deleteTv is found by the id delete, and
   * moveTv, pinTv and shareTv by move, pin and share.
   */
  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView moveTv;

  @NonNull
  public final TextView pinTv;

  @NonNull
  public final TextView shareTv;

  public PopupNoteEditBinding(@NonNull FrameLayout rootView, @NonNull TextView deleteTv,
      @NonNull TextView moveTv, @NonNull TextView pinTv, @NonNull TextView shareTv) {
    this.rootView = rootView;
    this.deleteTv = deleteTv;
    this.moveTv = moveTv;
    this.pinTv = pinTv;
    this.shareTv = shareTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNoteEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.popup_note_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNoteEditBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // The search only covers views beneath rootView, so the same id used in another layout
      // elsewhere on screen cannot be matched here.
      id = AppResources.id.delete;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = AppResources.id.move;
      TextView moveTv = ViewBindings.findChildViewById(rootView, id);
      if (moveTv == null) {
        break missingId;
      }

      id = AppResources.id.pin;
      TextView pinTv = ViewBindings.findChildViewById(rootView, id);
      if (pinTv == null) {
        break missingId;
      }

      id = AppResources.id.share;
      TextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      // Only reached after all four lookups succeeded, so every field of the result is a real
      // view.
      return new PopupNoteEditBinding((FrameLayout) rootView, deleteTv, moveTv, pinTv, shareTv);
    }
    // For example, if pin is absent, delete and move are found first, id is left at pin, and the
    // message ends with a name like package:id/pin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
