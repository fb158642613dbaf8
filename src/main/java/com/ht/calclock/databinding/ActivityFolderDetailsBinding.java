/*
 * Holds typed references to the views of the activity_folder_details layout, including a nested
 * binding for the titleBar view. inflate builds the tree and passes its root to bind. bind looks
 * up each required child by id, stops at the first absent one and reports it by resource name;
 * otherwise it builds the binding. Unlike the other fields, main is the root itself rather than a
 * looked-up child, and titleBar is wrapped through IncludeBaseTitleBarBinding.bind.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.statelayout.StateLayout;
import com.ht.calclock.AppResources;
import com.ht.calclock.widget.fast.FastScrollRecyclerView;
import com.noober.background.view.BLTextView;

public final class ActivityFolderDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLl;

  @NonNull
  public final BLTextView emptyTv;

  @NonNull
  public final FastScrollRecyclerView folderDetailsList;

  @NonNull
  public final AppCompatImageView importIv;

  @NonNull
  public final LinearLayoutCompat itemDelete;

  @NonNull
  public final LinearLayoutCompat itemTransfer;

  @NonNull
  public final LinearLayoutCompat itemUnMask;

  /**
   * main refers to the same object as rootView, because bind assigns both from the root it is
   * given.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayoutCompat shareItem;

  @NonNull
  public final StateLayout state;

  /**
   * titleBar is a binding object, not a view. It is built from the view that bind found under the
   * titleBar id.
   */
  @NonNull
  public final IncludeBaseTitleBarBinding titleBar;

  /**
   * The constructor takes main and rootView as separate arguments, although bind passes the same
   * root for both.
   */
  public ActivityFolderDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLl, @NonNull BLTextView emptyTv,
      @NonNull FastScrollRecyclerView folderDetailsList, @NonNull AppCompatImageView importIv,
      @NonNull LinearLayoutCompat itemDelete, @NonNull LinearLayoutCompat itemTransfer,
      @NonNull LinearLayoutCompat itemUnMask, @NonNull ConstraintLayout main,
      @NonNull LinearLayoutCompat shareItem, @NonNull StateLayout state,
      @NonNull IncludeBaseTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.bottomLl = bottomLl;
    this.emptyTv = emptyTv;
    this.folderDetailsList = folderDetailsList;
    this.importIv = importIv;
    this.itemDelete = itemDelete;
    this.itemTransfer = itemTransfer;
    this.itemUnMask = itemUnMask;
    this.main = main;
    this.shareItem = shareItem;
    this.state = state;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFolderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFolderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below, so the View returned here
    // is the layout's own root.
    View root = inflater.inflate(AppResources.layout.activity_folder_details, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFolderDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed check breaks to the error path with id left at the failing lookup, and every lookup
    // after it is skipped.
    missingId: {
      id = AppResources.id.bottomLl;
      ConstraintLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = AppResources.id.emptyTv;
      BLTextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = AppResources.id.folderDetailsList;
      FastScrollRecyclerView folderDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (folderDetailsList == null) {
        break missingId;
      }

      id = AppResources.id.importIv;
      AppCompatImageView importIv = ViewBindings.findChildViewById(rootView, id);
      if (importIv == null) {
        break missingId;
      }

      id = AppResources.id.itemDelete;
      LinearLayoutCompat itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = AppResources.id.itemTransfer;
      LinearLayoutCompat itemTransfer = ViewBindings.findChildViewById(rootView, id);
      if (itemTransfer == null) {
        break missingId;
      }

      id = AppResources.id.itemUnMask;
      LinearLayoutCompat itemUnMask = ViewBindings.findChildViewById(rootView, id);
      if (itemUnMask == null) {
        break missingId;
      }

      // main needs no lookup, so id is not updated here, and main can never be the name reported.
      // If the root is not a ConstraintLayout, this cast throws ClassCastException before
      // shareItem is searched.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = AppResources.id.shareItem;
      LinearLayoutCompat shareItem = ViewBindings.findChildViewById(rootView, id);
      if (shareItem == null) {
        break missingId;
      }

      id = AppResources.id.state;
      StateLayout state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = AppResources.id.titleBar;
      // It is kept as a plain View because only IncludeBaseTitleBarBinding.bind below uses it.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // This call runs only after the titleBar view itself was found. Whatever the nested bind
      // checks is handled inside it, not by the missingId path here.
      IncludeBaseTitleBarBinding binding_titleBar = IncludeBaseTitleBarBinding.bind(titleBar);

      // This line is reached only when all ten looked-up views were found.
      return new ActivityFolderDetailsBinding((ConstraintLayout) rootView, bottomLl, emptyTv,
          folderDetailsList, importIv, itemDelete, itemTransfer, itemUnMask, main, shareItem, state,
          binding_titleBar);
    }
    // id names the first missing view in lookup order. For example, it holds the itemTransfer id
    // when itemDelete was found but itemTransfer was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
