/*
 * Gives typed access to the dialog_unexcept_file_uri layout: a BLLinearLayout root and one
 * BLTextView named ok. The inflate overloads create the tree and hand it to bind, which finds ok
 * by ID and builds the binding.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class DialogUnexceptFileUriBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final BLTextView ok;

  public DialogUnexceptFileUriBinding(@NonNull BLLinearLayout rootView, @NonNull BLTextView ok) {
    this.rootView = rootView;
    this.ok = ok;
  }

  @NonNull
  public BLLinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnexceptFileUriBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnexceptFileUriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches the root. Attaching
    // happens below on request, which needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.dialog_unexcept_file_uri, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnexceptFileUriBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.ok;
      // The generic findChildViewById result is cast to BLTextView at this assignment, so a view
      // with this ID of another type fails here with ClassCastException.
      BLTextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The root must itself be a BLLinearLayout; ok only has to exist somewhere below it.
      return new DialogUnexceptFileUriBinding((BLLinearLayout) rootView, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
