/*
 * Gives typed access to the dialog_transfer layout: a BLConstraintLayout root holding a
 * RecyclerView, a LinearLayout and four TextViews. The inflate overloads build the tree and pass
 * it to bind, which looks up the six children in a fixed order and constructs the binding only
 * when all are found. Otherwise it throws an exception naming the first absent view. The fields
 * are final, so a binding keeps pointing at the views it found at construction.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLConstraintLayout;

public final class DialogTransferBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final TextView addFolderBtn;

  @NonNull
  public final LinearLayout conformLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvMaskCancel;

  @NonNull
  public final TextView tvMaskConform;

  public DialogTransferBinding(@NonNull BLConstraintLayout rootView,
      @NonNull TextView addFolderBtn, @NonNull LinearLayout conformLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView,
      @NonNull TextView tvMaskCancel, @NonNull TextView tvMaskConform) {
    this.rootView = rootView;
    this.addFolderBtn = addFolderBtn;
    this.conformLayout = conformLayout;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.tvMaskCancel = tvMaskCancel;
    this.tvMaskConform = tvMaskConform;
  }

  /**
   * Returns the same object as getRoot, but typed as BLConstraintLayout so callers need no cast.
   */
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
  public static DialogTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the explicit addView below, so the root is added only once.
    // Calling with attachToParent true and a null parent throws NullPointerException.
    View root = inflater.inflate(AppResources.layout.dialog_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferBinding bind(@NonNull View rootView) {
    // Lookups run in field order and each overwrites id before searching, so the ID left in id
    // after a break is the one that failed. For example, a layout lacking only tvMaskCancel
    // reports tvMaskCancel even though four views were found first.
    int id;
    missingId: {
      id = AppResources.id.addFolderBtn;
      TextView addFolderBtn = ViewBindings.findChildViewById(rootView, id);
      if (addFolderBtn == null) {
        break missingId;
      }

      id = AppResources.id.conformLayout;
      LinearLayout conformLayout = ViewBindings.findChildViewById(rootView, id);
      if (conformLayout == null) {
        break missingId;
      }

      id = AppResources.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = AppResources.id.tvMaskCancel;
      TextView tvMaskCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvMaskCancel == null) {
        break missingId;
      }

      id = AppResources.id.tvMaskConform;
      TextView tvMaskConform = ViewBindings.findChildViewById(rootView, id);
      if (tvMaskConform == null) {
        break missingId;
      }

      return new DialogTransferBinding((BLConstraintLayout) rootView, addFolderBtn, conformLayout,
          recyclerView, textView, tvMaskCancel, tvMaskConform);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
