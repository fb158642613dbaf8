/*
 * Holds the views of the item_import_other_file layout: a ConstraintLayout root with a divider, a
 * file name label, an icon, an info label, a preview image and a selector image. inflate creates
 * the layout and then calls bind. bind also works on a view that another caller already inflated.
 * bind searches for the six children in order, stopping at the first one absent. When a child is
 * missing it throws a NullPointerException that names the missing id. When all six are found it
 * returns the binding holding every view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class ItemImportOtherFileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final AppCompatImageView selector;

  public ItemImportOtherFileBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView fileName, @NonNull AppCompatImageView icon, @NonNull TextView info,
      @NonNull ImageView preview, @NonNull AppCompatImageView selector) {
    this.rootView = rootView;
    this.divider = divider;
    this.fileName = fileName;
    this.icon = icon;
    this.info = info;
    this.preview = preview;
    this.selector = selector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportOtherFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportOtherFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item view itself, and passing parent still
    // gives it matching layout params; the item is added to parent only when attachToParent is
    // true, which then requires parent to be non-null.
    View root = inflater.inflate(AppResources.layout.item_import_other_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportOtherFileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Six lookups share one id variable; each assignment precedes its lookup, so after a break id
    // names the first absent child, for example info when divider, file_name and icon were found.
    missingId: {
      id = AppResources.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The resource id is file_name while the field is fileName.
      id = AppResources.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = AppResources.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = AppResources.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = AppResources.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = AppResources.id.selector;
      AppCompatImageView selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // Runs only once all six children were found; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ItemImportOtherFileBinding((ConstraintLayout) rootView, divider, fileName, icon,
          info, preview, selector);
    }
    // getResourceName converts the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
