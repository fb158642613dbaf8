/*
 * Binds the dialog_folder_delete_error layout, an error TextView plus left and right button
 * TextViews under a BLLinearLayout root, to final fields. inflate creates the tree and delegates
 * to bind. bind looks up the three children by id and throws on the first missing one. Otherwise
 * it casts the root and constructs the holder.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;

public final class DialogFolderDeleteErrorBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  public DialogFolderDeleteErrorBinding(@NonNull BLLinearLayout rootView,
      @NonNull TextView errorTv, @NonNull TextView leftBtn, @NonNull TextView rightBtn) {
    this.rootView = rootView;
    this.errorTv = errorTv;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
  }

  @NonNull
  public BLLinearLayout getRootView() {
    return rootView;
  }

  /**
   * Returns rootView typed as View for the ViewBinding contract; getRootView gives the same object
   * as BLLinearLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFolderDeleteErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFolderDeleteErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false for attach lets the inflater size the root without adding it.
    // The separate addView call does the adding, and it throws if parent is null.
    View root = inflater.inflate(AppResources.layout.dialog_folder_delete_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFolderDeleteErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order is errorTv, leftBtn, rightBtn; a layout missing both buttons reports leftBtn.
    missingId: {
      id = AppResources.id.errorTv;
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = AppResources.id.leftBtn;
      TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = AppResources.id.rightBtn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      // A root that is not a BLLinearLayout raises ClassCastException after all child lookups
      // succeed.
      return new DialogFolderDeleteErrorBinding((BLLinearLayout) rootView, errorTv, leftBtn,
          rightBtn);
    }
    // The last assigned id is the missing one and becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
