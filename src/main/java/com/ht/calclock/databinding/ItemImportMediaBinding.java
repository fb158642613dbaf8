/*
 * Binds the item_import_media layout: a ConstraintLayout root holding a duration label, a
 * SquareImageView, a BLView overlay, and preview and select images. inflate creates the layout
 * from the resource and hands it to bind. bind also accepts an already inflated root, such as one
 * being reused. bind resolves the five children in a fixed order and returns a binding only when
 * every one resolves. Otherwise it reports the missing child by resource name through a
 * NullPointerException.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.ht.calclock.view.SquareImageView;
import com.noober.background.view.BLView;

public final class ItemImportMediaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final SquareImageView image;

  @NonNull
  public final BLView overlay;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final ImageView select;

  public ItemImportMediaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView duration,
      @NonNull SquareImageView image, @NonNull BLView overlay, @NonNull ImageView preview,
      @NonNull ImageView select) {
    this.rootView = rootView;
    this.duration = duration;
    this.image = image;
    this.overlay = overlay;
    this.preview = preview;
    this.select = select;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent while still returning the item view itself; the manual addView then attaches it
    // only on request, and fails if parent is null.
    View root = inflater.inflate(AppResources.layout.item_import_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportMediaBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // The order of lookups decides which id is reported: if duration and image exist but overlay
    // does not, the loop stops there and id holds the overlay id.
    missingId: {
      id = AppResources.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = AppResources.id.image;
      SquareImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppResources.id.overlay;
      BLView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = AppResources.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = AppResources.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views; the root cast requires the
      // layout's top element to be a ConstraintLayout.
      return new ItemImportMediaBinding((ConstraintLayout) rootView, duration, image, overlay,
          preview, select);
    }
    // Turns the numeric id into its full resource name so the message identifies the view in the
    // layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
