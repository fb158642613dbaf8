/*
 * Ties the dialog_input layout to typed fields: an edit field, a LinearLayout, and four text
 * views. inflate creates the tree and hands it to bind. bind resolves every child by ID and fails
 * fast on the first one it cannot find. A successful bind returns an object whose fields all point
 * into the single tree returned by getRoot.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLConstraintLayout;

public final class DialogInputBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns, so code that shows the layout and code that reads the
   * fields share one tree.
   */
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final EditText et;

  @NonNull
  public final LinearLayout llConform;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNewFolder;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  public DialogInputBinding(@NonNull BLConstraintLayout rootView, @NonNull EditText et,
      @NonNull LinearLayout llConform, @NonNull TextView tvCancel, @NonNull TextView tvNewFolder,
      @NonNull TextView tvOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.et = et;
    this.llConform = llConform;
    this.tvCancel = tvCancel;
    this.tvNewFolder = tvNewFolder;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. The result is a detached tree that still has to
    // be added somewhere before it is visible.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView separately keeps the same path into bind
    // whether or not the caller wants the tree attached.
    View root = inflater.inflate(AppResources.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID for the error below.
    int id;
    // The check order is et, llConform, tvCancel, tvNewFolder, tvOk, tvTitle. If et and llConform
    // exist but tvCancel does not, the error names tvCancel and the remaining three lookups are
    // skipped.
    missingId: {
      id = AppResources.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = AppResources.id.llConform;
      LinearLayout llConform = ViewBindings.findChildViewById(rootView, id);
      if (llConform == null) {
        break missingId;
      }

      id = AppResources.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResources.id.tvNewFolder;
      TextView tvNewFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFolder == null) {
        break missingId;
      }

      id = AppResources.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must really be a BLConstraintLayout; otherwise this cast throws after all the
      // lookups have succeeded.
      return new DialogInputBinding((BLConstraintLayout) rootView, et, llConform, tvCancel,
          tvNewFolder, tvOk, tvTitle);
    }
    // The resource name comes from the numeric id left by the last lookup, so it matches the child
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
