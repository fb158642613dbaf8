/*
 * Binds the dialog_first_import_success layout, whose root is a LinearLayoutCompat, to a
 * BLLinearLayout and a BLTextView. The inflate overloads build the tree and hand it to bind. bind
 * resolves both children by id before wrapping them with the root.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class DialogFirstImportSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final BLLinearLayout content;

  @NonNull
  public final BLTextView ok;

  public DialogFirstImportSuccessBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BLLinearLayout content, @NonNull BLTextView ok) {
    this.rootView = rootView;
    this.content = content;
    this.ok = ok;
  }

  @NonNull
  public LinearLayoutCompat getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstImportSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstImportSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to the parent happens only in the branch below, never inside inflate. attachToParent
    // true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(AppResources.layout.dialog_first_import_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstImportSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks content before ok; the first null result exits the block with id set to that view's
    // id.
    missingId: {
      id = AppResources.id.content;
      BLLinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The id name ok also appears in other layouts, but the lookup searches only beneath this
      // rootView, so those do not clash.
      id = AppResources.id.ok;
      BLTextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
      return new DialogFirstImportSuccessBinding((LinearLayoutCompat) rootView, content, ok);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
