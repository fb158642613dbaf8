/*
 * Binds the views of the dialog_file_backup_instructions layout to typed final fields, so callers
 * reach them without repeated id lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up eight child views by id in a fixed order and hands them to the
 * constructor, along with the root cast to BLConstraintLayout. Each field is set once in the
 * constructor and never reassigned, so an instance stays tied to the tree it was built from.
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
import com.noober.background.view.BLConstraintLayout;

/**
 * Implements ViewBinding so generic code can reach the layout through getRoot. Instances normally
 * come from inflate or bind, because the public constructor only assigns its arguments and checks
 * nothing itself.
 */
public final class DialogFileBackupInstructionsBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final BLConstraintLayout fileExceedsSizeLimitCl;

  @NonNull
  public final TextView fileExceedsSizeLimitTv;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final BLConstraintLayout waitingBackedUpCl;

  @NonNull
  public final TextView waitingBackedUpTv;

  public DialogFileBackupInstructionsBinding(@NonNull BLConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull BLConstraintLayout fileExceedsSizeLimitCl,
      @NonNull TextView fileExceedsSizeLimitTv, @NonNull TextView okBtn,
      @NonNull TextView textView, @NonNull TextView tvCancel,
      @NonNull BLConstraintLayout waitingBackedUpCl, @NonNull TextView waitingBackedUpTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.fileExceedsSizeLimitCl = fileExceedsSizeLimitCl;
    this.fileExceedsSizeLimitTv = fileExceedsSizeLimitTv;
    this.okBtn = okBtn;
    this.textView = textView;
    this.tvCancel = tvCancel;
    this.waitingBackedUpCl = waitingBackedUpCl;
    this.waitingBackedUpTv = waitingBackedUpTv;
  }

  @NonNull
  public BLConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Returns the same object as getRootView, widened to View to satisfy the ViewBinding interface.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFileBackupInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for, so the root's
    // own layout_ attributes are not applied until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileBackupInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are generated for the root; attaching is left to
    // the next step. If attachToParent is true and parent is null, parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(AppResources.layout.dialog_file_backup_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileBackupInstructionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so when several views are missing the exception names the
    // earliest one in this sequence, starting with contentTv.
    missingId: {
      id = AppResources.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = AppResources.id.fileExceedsSizeLimitCl;
      BLConstraintLayout fileExceedsSizeLimitCl = ViewBindings.findChildViewById(rootView, id);
      if (fileExceedsSizeLimitCl == null) {
        break missingId;
      }

      id = AppResources.id.fileExceedsSizeLimitTv;
      TextView fileExceedsSizeLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (fileExceedsSizeLimitTv == null) {
        break missingId;
      }

      id = AppResources.id.okBtn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = AppResources.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = AppResources.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResources.id.waitingBackedUpCl;
      BLConstraintLayout waitingBackedUpCl = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackedUpCl == null) {
        break missingId;
      }

      id = AppResources.id.waitingBackedUpTv;
      TextView waitingBackedUpTv = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackedUpTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a BLConstraintLayout, for example when
      // bind is called on a child instead of the layout's root.
      return new DialogFileBackupInstructionsBinding((BLConstraintLayout) rootView, contentTv,
          fileExceedsSizeLimitCl, fileExceedsSizeLimitTv, okBtn, textView, tvCancel,
          waitingBackedUpCl, waitingBackedUpTv);
    }
    // Reached only through a break, when id still holds the id whose lookup returned null.
    // getResourceName turns that int into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
