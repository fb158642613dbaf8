/*
 * Gives typed access to the views of the dialog_import_uri layout, so callers use fields instead
 * of repeated ID lookups. Both inflate overloads build the view tree and pass it to bind. bind
 * finds the six children by ID, checks that each exists, and only then builds the instance. bind
 * also accepts a tree that was inflated elsewhere. Each field is assigned once in the constructor
 * and points into the tree held by rootView.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class DialogImportUriBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BLTextView importCount;

  @NonNull
  public final FrameLayout importFolder;

  @NonNull
  public final TextView title;

  public DialogImportUriBinding(@NonNull BLLinearLayout rootView, @NonNull TextView desc,
      @NonNull TextView folderName, @NonNull ImageView icon, @NonNull BLTextView importCount,
      @NonNull FrameLayout importFolder, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.folderName = folderName;
    this.icon = icon;
    this.importCount = importCount;
    this.importFolder = importFolder;
    this.title = title;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportUriBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the tree detached, with no layout parameters
    // taken from a parent, so the caller has to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportUriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets the inflater build layout parameters from a non-null parent.
    // The tree is added by hand only when asked, and bind runs either way.
    View root = inflater.inflate(AppResources.layout.dialog_import_uri, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportUriBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first missing child, so only that child is
    // reported. For example, if desc is found but folder_name is absent, the exception names
    // folder_name and icon through title are never searched.
    missingId: {
      id = AppResources.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = AppResources.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = AppResources.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = AppResources.id.import_count;
      BLTextView importCount = ViewBindings.findChildViewById(rootView, id);
      if (importCount == null) {
        break missingId;
      }

      id = AppResources.id.import_folder;
      FrameLayout importFolder = ViewBindings.findChildViewById(rootView, id);
      if (importFolder == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a BLLinearLayout, even if all six
      // children were found.
      return new DialogImportUriBinding((BLLinearLayout) rootView, desc, folderName, icon,
          importCount, importFolder, title);
    }
    // id still holds the value assigned just before the failed lookup, which is how the message
    // names the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
