/*
 * Binds the item_intruder_photo layout, a LinearLayoutCompat root holding a date label and a
 * ShapeableImageView. inflate hands the new view to bind, which also takes views inflated
 * elsewhere. bind needs both children and otherwise throws a NullPointerException naming the one
 * missing.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ht.calclock.AppResources;

public final class ItemIntruderPhotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ShapeableImageView image;

  public ItemIntruderPhotoBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView date,
      @NonNull ShapeableImageView image) {
    this.rootView = rootView;
    this.date = date;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntruderPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntruderPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated unattached so the result is the item root, not the parent; parent only
    // informs layout params.
    View root = inflater.inflate(AppResources.layout.item_intruder_photo, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntruderPhotoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // date is looked up before image, so if both are missing the message names date.
    missingId: {
      id = AppResources.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = AppResources.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a LinearLayoutCompat makes the
      // cast throw.
      return new ItemIntruderPhotoBinding((LinearLayoutCompat) rootView, date, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
