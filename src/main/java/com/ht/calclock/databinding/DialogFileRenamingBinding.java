/*
 * Binds the dialog_file_renaming layout: two button TextViews, an AppCompatEditText and two text
 * views. The inflate overloads create the view tree and pass it to bind. bind finds the five
 * children by id in order and aborts on the first missing one. It then casts the root to
 * BLConstraintLayout and stores everything in final fields.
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

public final class DialogFileRenamingBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConform;

  /**
   * Holds the view whose layout id is input_filed; the field name differs from the id, so search
   * for input_filed when editing the XML.
   */
  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvItemTitle;

  /**
   * The parameter inputFiled is stored in the field inputField. Argument order must match the
   * order the fields are declared, because bind passes the views positionally.
   */
  public DialogFileRenamingBinding(@NonNull BLConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConform,
      @NonNull AppCompatEditText inputFiled, @NonNull TextView tvDialogContent,
      @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConform = btnConform;
    this.inputField = inputFiled;
    this.tvDialogContent = tvDialogContent;
    this.tvItemTitle = tvItemTitle;
  }

  @NonNull
  public BLConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFileRenamingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileRenamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView separately still lets the parent
    // shape layout params. A null parent combined with attachToParent true throws at addView.
    View root = inflater.inflate(AppResources.layout.dialog_file_renaming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileRenamingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup writes its id first, so after a break id names exactly the view that was not
    // found.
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

      // The lookup uses input_filed, not inputField; renaming either side alone would make bind
      // throw for this view.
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

      // The cast assumes the layout's top element is a BLConstraintLayout; any other root type
      // throws ClassCastException here.
      return new DialogFileRenamingBinding((BLConstraintLayout) rootView, btnCancel, btnConform,
          inputFiled, tvDialogContent, tvItemTitle);
    }
    // Converts the failing int id to its full resource name so the NullPointerException identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
