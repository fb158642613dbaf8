/*
 * Gives typed access to the dialog_upload_document layout: a FrameLayout root, a BLTextView named
 * cancel and a TextView named count. The inflate overloads create the tree and hand it to bind,
 * which finds both children by ID and builds the binding, throwing if either is absent.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLTextView;

public final class DialogUploadDocumentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BLTextView cancel;

  @NonNull
  public final TextView count;

  public DialogUploadDocumentBinding(@NonNull FrameLayout rootView, @NonNull BLTextView cancel,
      @NonNull TextView count) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.count = count;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays unattached, so parent only supplies layout params; attaching happens below
    // on request and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.dialog_upload_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadDocumentBinding bind(@NonNull View rootView) {
    // Lookups run cancel then count, with id updated before each, so a layout lacking both reports
    // cancel, the first one checked.
    int id;
    missingId: {
      id = AppResources.id.cancel;
      BLTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = AppResources.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      // Unlike the children, the root is never looked up; it is only cast, which requires a
      // FrameLayout.
      return new DialogUploadDocumentBinding((FrameLayout) rootView, cancel, count);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
