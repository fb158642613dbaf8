/*
 * Gives typed access to the views of the permission prompt layout: three RelativeLayout rows
 * (camera, file, notification), each with an icon and a label, plus a close image and a confirm
 * text view. Both inflate methods inflate the layout and then call bind, and a caller can also
 * pass an already inflated root straight to bind. bind looks up all eleven children by id and
 * builds the binding only when every one is found. A binding made that way has all its final
 * fields set and never changes them afterwards.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

/**
 * Implements ViewBinding so that generic code can reach this layout's root through getRoot without
 * knowing the concrete class.
 */
public final class DialogPermissionCompensationBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final RelativeLayout camera;

  @NonNull
  public final AppCompatImageView cameraIcon;

  @NonNull
  public final TextView cameraLabel;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final BLTextView confirm;

  @NonNull
  public final RelativeLayout file;

  @NonNull
  public final AppCompatImageView fileIcon;

  @NonNull
  public final TextView fileLabel;

  @NonNull
  public final RelativeLayout notification;

  @NonNull
  public final AppCompatImageView notificationIcon;

  @NonNull
  public final TextView notificationLabel;

  /**
   * Stores the views exactly as passed, with no checks of its own. The lookups and null checks
   * that make every field non-null happen in bind.
   */
  public DialogPermissionCompensationBinding(@NonNull BLLinearLayout rootView,
      @NonNull RelativeLayout camera, @NonNull AppCompatImageView cameraIcon,
      @NonNull TextView cameraLabel, @NonNull AppCompatImageView close,
      @NonNull BLTextView confirm, @NonNull RelativeLayout file,
      @NonNull AppCompatImageView fileIcon, @NonNull TextView fileLabel,
      @NonNull RelativeLayout notification, @NonNull AppCompatImageView notificationIcon,
      @NonNull TextView notificationLabel) {
    this.rootView = rootView;
    this.camera = camera;
    this.cameraIcon = cameraIcon;
    this.cameraLabel = cameraLabel;
    this.close = close;
    this.confirm = confirm;
    this.file = file;
    this.fileIcon = fileIcon;
    this.fileLabel = fileLabel;
    this.notification = notification;
    this.notificationIcon = notificationIcon;
    this.notificationLabel = notificationLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root typed as View, as the ViewBinding contract requires. getRootLayout returns
    // the same object with its concrete BLLinearLayout type.
    return rootView;
  }

  @NonNull
  public BLLinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionCompensationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without layout params from any container and
    // is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionCompensationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attaching is wanted, because a true value
    // would make the inflater return the parent instead of the layout's root. Passing parent still
    // lets the root take layout params suited to that parent's type.
    View root = inflater.inflate(AppResources.layout.dialog_permission_compensation, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionCompensationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = AppResources.id.camera;
      // findChildViewById returns null when no view under rootView has this id. The result is cast
      // to RelativeLayout on assignment, so a view of another class with the same id throws
      // ClassCastException here rather than reaching the null check.
      RelativeLayout camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = AppResources.id.camera_icon;
      AppCompatImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = AppResources.id.camera_label;
      TextView cameraLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraLabel == null) {
        break missingId;
      }

      id = AppResources.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = AppResources.id.confirm;
      BLTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = AppResources.id.file;
      RelativeLayout file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }

      id = AppResources.id.file_icon;
      AppCompatImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = AppResources.id.file_label;
      TextView fileLabel = ViewBindings.findChildViewById(rootView, id);
      if (fileLabel == null) {
        break missingId;
      }

      id = AppResources.id.notification;
      RelativeLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = AppResources.id.notification_icon;
      AppCompatImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = AppResources.id.notification_label;
      TextView notificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationLabel == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root's cast to BLLinearLayout is
      // checked only at this point, so a wrongly typed root fails only after every child has been
      // found.
      return new DialogPermissionCompensationBinding((BLLinearLayout) rootView, camera, cameraIcon,
          cameraLabel, close, confirm, file, fileIcon, fileLabel, notification, notificationIcon,
          notificationLabel);
    }
    // id still holds the last id tried, which is the missing one. For example, if camera,
    // camera_icon and camera_label are found but close is absent, the name resolved here ends in
    // id/close and confirm is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
