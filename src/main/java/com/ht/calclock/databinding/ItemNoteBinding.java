/*
 * Wraps the item_note layout, whose root is a BLLinearLayout, with one field per child: a backup
 * status image, content, date and title texts, and a selector image. The one-argument inflate
 * passes no parent, and the three-argument one inflates against a parent and may add the root to
 * it. Both end in bind, which resolves the five children in a fixed order. The first absent child
 * stops bind with a NullPointerException naming that id; otherwise the root is cast and all views
 * are handed to the constructor.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;

public final class ItemNoteBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final ImageView backupStatus;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final AppCompatImageView selector;

  @NonNull
  public final TextView title;

  public ItemNoteBinding(@NonNull BLLinearLayout rootView, @NonNull ImageView backupStatus,
      @NonNull TextView content, @NonNull TextView date, @NonNull AppCompatImageView selector,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backupStatus = backupStatus;
    this.content = content;
    this.date = date;
    this.selector = selector;
    this.title = title;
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

  /**
   * With a null parent, layout_* attributes on the layout's root have no parent to build params
   * from, so the caller must supply params when adding the view.
   */
  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = AppResources.id.backup_status;
      ImageView backupStatus = ViewBindings.findChildViewById(rootView, id);
      if (backupStatus == null) {
        break missingId;
      }

      id = AppResources.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = AppResources.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // A child found under this id but of another class fails the assignment with
      // ClassCastException rather than producing null.
      id = AppResources.id.selector;
      AppCompatImageView selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemNoteBinding((BLLinearLayout) rootView, backupStatus, content, date, selector,
          title);
    }
    // getResourceName gives the id in package:type/name form, so a missing title yields a message
    // ending in a string like package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
