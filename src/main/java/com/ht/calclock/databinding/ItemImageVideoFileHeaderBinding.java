/*
 * Holds typed references to the views of the item_image_video_file_header layout: a BLLinearLayout
 * root, an expand icon, a path text view and a select image. Both inflate overloads end in bind,
 * and bind can also take a view inflated elsewhere. bind finds each child by id and builds the
 * binding only when all three are present; otherwise it throws, naming the first id it could not
 * find.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;

public final class ItemImageVideoFileHeaderBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final TextView path;

  @NonNull
  public final ImageView select;

  public ItemImageVideoFileHeaderBinding(@NonNull BLLinearLayout rootView,
      @NonNull ImageView expandIcon, @NonNull TextView path, @NonNull ImageView select) {
    this.rootView = rootView;
    this.expandIcon = expandIcon;
    this.path = path;
    this.select = select;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageVideoFileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageVideoFileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new item view rather than the parent,
    // while parent still supplies layout params; attachToParent true needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(AppResources.layout.item_image_video_file_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageVideoFileHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to that view's id; for
    // example, with expandIcon found but path absent, the message below names path.
    missingId: {
      id = AppResources.id.expandIcon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = AppResources.id.path;
      TextView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      id = AppResources.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a BLLinearLayout.
      return new ItemImageVideoFileHeaderBinding((BLLinearLayout) rootView, expandIcon, path,
          select);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
