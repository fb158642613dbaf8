/*
 * Binds the dialog_new_intruder_photo layout: a BLLinearLayout root with two BLTextView buttons
 * and a ShapeableImageView. inflate builds the tree and passes it to bind. bind checks that the
 * three children exist, then returns fields that point into that one tree.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class DialogNewIntruderPhotoBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final BLTextView cancel;

  @NonNull
  public final BLTextView check;

  @NonNull
  public final ShapeableImageView image;

  public DialogNewIntruderPhotoBinding(@NonNull BLLinearLayout rootView,
      @NonNull BLTextView cancel, @NonNull BLTextView check, @NonNull ShapeableImageView image) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.check = check;
    this.image = image;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewIntruderPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the caller must place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewIntruderPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation, and only when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.dialog_new_intruder_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewIntruderPhotoBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID for the error below.
    int id;
    // Checked in order cancel, check, image. If check is missing, the message names check and
    // image is not looked up.
    missingId: {
      id = AppResources.id.cancel;
      BLTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = AppResources.id.check;
      BLTextView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = AppResources.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast requires a BLLinearLayout root and throws ClassCastException for any other root
      // type.
      return new DialogNewIntruderPhotoBinding((BLLinearLayout) rootView, cancel, check, image);
    }
    // Converts the id from the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
