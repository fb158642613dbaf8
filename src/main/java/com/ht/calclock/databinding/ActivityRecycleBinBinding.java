/*
 * Binds the recycle bin screen's layout to typed fields. inflate builds the activity_recycle_bin
 * view tree, and bind then finds each required child by id before the constructor stores them. Two
 * children are included layouts: the empty-state mask and the title bar are each wrapped in their
 * own binding class rather than kept as plain views. main is the root itself, so it shares one
 * object with rootView. A missing child makes bind throw with that child's resource name, so an
 * instance exists only when every view was found.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLTextView;

public final class ActivityRecycleBinBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomLl;

  /**
   * Holds the included empty-state layout's binding, built from the view found under the emptyMask
   * id.
   */
  @NonNull
  public final IncludeEmptyPreviewsBinding emptyMask;

  @NonNull
  public final LinearLayoutCompat itemCancel;

  @NonNull
  public final LinearLayoutCompat itemDelete;

  @NonNull
  public final LinearLayoutCompat itemRecover;

  /**
   * main is the same object as rootView, because bind casts the root for it instead of searching.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recycleBinList;

  @NonNull
  public final BLTextView tips;

  /**
   * Holds the binding of the included title bar, so the bar's own children are reached through it.
   */
  @NonNull
  public final IncludeBaseTitleBarBinding titleBar;

  public ActivityRecycleBinBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat bottomLl, @NonNull IncludeEmptyPreviewsBinding emptyMask,
      @NonNull LinearLayoutCompat itemCancel, @NonNull LinearLayoutCompat itemDelete,
      @NonNull LinearLayoutCompat itemRecover, @NonNull ConstraintLayout main,
      @NonNull RecyclerView recycleBinList, @NonNull BLTextView tips,
      @NonNull IncludeBaseTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.bottomLl = bottomLl;
    this.emptyMask = emptyMask;
    this.itemCancel = itemCancel;
    this.itemDelete = itemDelete;
    this.itemRecover = itemRecover;
    this.main = main;
    this.recycleBinList = recycleBinList;
    this.tips = tips;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attaching happens only through addView below. A
    // non-null parent still supplies layout params, and attachToParent set to true requires a
    // non-null parent.
    View root = inflater.inflate(AppResources.layout.activity_recycle_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecycleBinBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    // Any failed lookup breaks to the throw after this labeled block, so the return inside it is
    // reached only once all eight lookups have found their views.
    missingId: {
      // Lookups run in this order and stop at the first gap. If emptyMask and tips are both
      // absent, id holds emptyMask's id at the break, so the error names emptyMask.
      id = AppResources.id.bottomLl;
      LinearLayoutCompat bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = AppResources.id.emptyMask;
      View emptyMask = ViewBindings.findChildViewById(rootView, id);
      if (emptyMask == null) {
        break missingId;
      }
      // The wrapped binding is created right away, before the remaining lookups run.
      IncludeEmptyPreviewsBinding binding_emptyMask = IncludeEmptyPreviewsBinding.bind(emptyMask);

      id = AppResources.id.itemCancel;
      LinearLayoutCompat itemCancel = ViewBindings.findChildViewById(rootView, id);
      if (itemCancel == null) {
        break missingId;
      }

      id = AppResources.id.itemDelete;
      LinearLayoutCompat itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = AppResources.id.itemRecover;
      LinearLayoutCompat itemRecover = ViewBindings.findChildViewById(rootView, id);
      if (itemRecover == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout; no id
      // is set for it, because it cannot be missing.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = AppResources.id.recycleBinList;
      RecyclerView recycleBinList = ViewBindings.findChildViewById(rootView, id);
      if (recycleBinList == null) {
        break missingId;
      }

      id = AppResources.id.tips;
      BLTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = AppResources.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Like emptyMask, the title bar's view is passed to its own binding's bind, and only that
      // binding is kept.
      IncludeBaseTitleBarBinding binding_titleBar = IncludeBaseTitleBarBinding.bind(titleBar);

      return new ActivityRecycleBinBinding((ConstraintLayout) rootView, bottomLl,
          binding_emptyMask, itemCancel, itemDelete, itemRecover, main, recycleBinList, tips,
          binding_titleBar);
    }
    // Resolves the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
