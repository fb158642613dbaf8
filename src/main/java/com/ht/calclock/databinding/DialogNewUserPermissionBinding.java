/*
 * Holds typed references to the views of the dialog_new_user_permission layout so callers can
 * reach them without repeated ID lookups. Either inflate overload builds the layout and hands its
 * root to bind, or a caller passes an existing root straight to bind. bind resolves eight required
 * children in a fixed order and passes them, with the root, to the constructor. All nine fields
 * are final and set once, so a binding keeps pointing at one view tree. If a child is absent, bind
 * throws a NullPointerException naming it rather than returning a partly filled binding.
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

public final class DialogNewUserPermissionBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot and getRootLayout both return this same object.
   */
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final BLTextView cancel;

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
   * Stores each reference as given without checking it; bind is the path that ensures every
   * argument is non-null and was found under rootView.
   */
  public DialogNewUserPermissionBinding(@NonNull BLLinearLayout rootView,
      @NonNull BLTextView cancel, @NonNull BLTextView confirm, @NonNull RelativeLayout file,
      @NonNull AppCompatImageView fileIcon, @NonNull TextView fileLabel,
      @NonNull RelativeLayout notification, @NonNull AppCompatImageView notificationIcon,
      @NonNull TextView notificationLabel) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.file = file;
    this.fileIcon = fileIcon;
    this.fileLabel = fileLabel;
    this.notification = notification;
    this.notificationIcon = notificationIcon;
    this.notificationLabel = notificationLabel;
  }

  /**
   * Returns the root typed as BLLinearLayout so callers can use that class's own methods without a
   * cast; getRoot returns the same object as a plain View for the ViewBinding interface.
   */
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
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static DialogNewUserPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a given parent only supplies layout parameters and
    // the view is added once, below.
    View root = inflater.inflate(AppResources.layout.dialog_new_user_permission, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each break leaves id holding the ID being searched; for example, if confirm is absent, id
    // equals AppResources.id.confirm when control reaches the error path. Since cancel is checked
    // first, it is the one reported when both cancel and file are missing.
    missingId: {
      id = AppResources.id.cancel;
      BLTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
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

      // The cast requires the root to be a BLLinearLayout; any other root type throws
      // ClassCastException even after every child was found.
      return new DialogNewUserPermissionBinding((BLLinearLayout) rootView, cancel, confirm, file,
          fileIcon, fileLabel, notification, notificationIcon, notificationLabel);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
