/*
 * Binds the popup_image_all_size layout, a CardView root with three TextView children, to typed
 * fields. Callers either inflate the layout or pass an existing root to bind. bind resolves the
 * three children by ID in field order and fails fast with a NullPointerException if the layout
 * lacks any of them, so a returned object never holds a null view.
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

public final class PopupImageAllSizeBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView imageAllSize;

  @NonNull
  public final TextView imageAllSize1000;

  @NonNull
  public final TextView imageAllSize500;

  /**
   * Performs no checks of its own; bind is what ensures each argument is a view found under the
   * root.
   */
  public PopupImageAllSizeBinding(@NonNull CardView rootView, @NonNull TextView imageAllSize,
      @NonNull TextView imageAllSize1000, @NonNull TextView imageAllSize500) {
    this.rootView = rootView;
    this.imageAllSize = imageAllSize;
    this.imageAllSize1000 = imageAllSize1000;
    this.imageAllSize500 = imageAllSize500;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupImageAllSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupImageAllSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, so that inflate returns the
    // inflated root itself; with true it would return the parent, and bind would then search the
    // wrong tree.
    View root = inflater.inflate(AppResources.layout.popup_image_all_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupImageAllSizeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      id = AppResources.id.imageAllSize;
      TextView imageAllSize = ViewBindings.findChildViewById(rootView, id);
      if (imageAllSize == null) {
        break missingId;
      }

      // If imageAllSize was found but this lookup fails, id is left holding imageAllSize1000's
      // value, and that is the ID the message after the block reports.
      id = AppResources.id.imageAllSize1000;
      TextView imageAllSize1000 = ViewBindings.findChildViewById(rootView, id);
      if (imageAllSize1000 == null) {
        break missingId;
      }

      id = AppResources.id.imageAllSize500;
      TextView imageAllSize500 = ViewBindings.findChildViewById(rootView, id);
      if (imageAllSize500 == null) {
        break missingId;
      }

      return new PopupImageAllSizeBinding((CardView) rootView, imageAllSize, imageAllSize1000,
          imageAllSize500);
    }
    // Reached only through a break, so id holds the ID whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
