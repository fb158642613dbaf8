/*
 * Maps the dialog_mask_append_folder layout onto typed fields: two button text views, an
 * AppCompatEditText, and two text views. Callers either inflate, which builds the tree and
 * forwards it to bind, or call bind on an existing tree. bind resolves the five children in order
 * and throws on the first gap. After that, every field refers to a descendant of the
 * BLConstraintLayout root.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLConstraintLayout;

public final class DialogMaskAppendFolderBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConform;

  /**
   * Matches the view with ID input_filed; the field name follows that ID.
   */
  @NonNull
  public final AppCompatEditText inputFiled;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvItemTitle;

  public DialogMaskAppendFolderBinding(@NonNull BLConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConform,
      @NonNull AppCompatEditText inputFiled, @NonNull TextView tvDialogContent,
      @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConform = btnConform;
    this.inputFiled = inputFiled;
    this.tvDialogContent = tvDialogContent;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaskAppendFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached tree with no parent-derived layout parameters, for callers that set
    // the content view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaskAppendFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only through the explicit addView below, so with attachToParent false
    // the caller owns placement.
    View root = inflater.inflate(AppResources.layout.dialog_mask_append_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaskAppendFolderBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID for the error below.
    int id;
    // Order is btnCancel, btnConform, input_filed, tvDialogContent, tvItemTitle. If input_filed is
    // missing, the message names input_filed and the last two views go unchecked.
    missingId: {
      id = AppResources.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = AppResources.id.btnConform;
      TextView btnConform = ViewBindings.findChildViewById(rootView, id);
      if (btnConform == null) {
        break missingId;
      }

      id = AppResources.id.input_filed;
      AppCompatEditText inputFiled = ViewBindings.findChildViewById(rootView, id);
      if (inputFiled == null) {
        break missingId;
      }

      id = AppResources.id.tvDialogContent;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = AppResources.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast fails if the root is not a
      // BLConstraintLayout.
      return new DialogMaskAppendFolderBinding((BLConstraintLayout) rootView, btnCancel, btnConform,
          inputFiled, tvDialogContent, tvItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the stored id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
