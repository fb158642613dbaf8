/*
 * Turns the activity_note_folder_detail layout into a typed set of view references rooted at a
 * ConstraintLayout. inflate creates the tree without attaching it, optionally adds it to a parent,
 * and then delegates to bind. bind looks up fourteen children by id in a fixed order and throws a
 * NullPointerException naming the first absent one. The root is cast only in the final constructor
 * call, after every lookup has succeeded.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class ActivityNoteFolderDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final LinearLayoutCompat itemDelete;

  @NonNull
  public final LinearLayoutCompat itemTransfer;

  @NonNull
  public final ImageView newNote;

  @NonNull
  public final RelativeLayout normalToolbar;

  @NonNull
  public final LinearLayoutCompat operationContainer;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ImageView selectAll;

  @NonNull
  public final TextView selectCount;

  @NonNull
  public final LinearLayoutCompat selectToolbar;

  @NonNull
  public final ImageView sort;

  @NonNull
  public final LinearLayoutCompat toolbar;

  public ActivityNoteFolderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull TextView count, @NonNull TextView folderName,
      @NonNull LinearLayoutCompat itemDelete, @NonNull LinearLayoutCompat itemTransfer,
      @NonNull ImageView newNote, @NonNull RelativeLayout normalToolbar,
      @NonNull LinearLayoutCompat operationContainer, @NonNull RecyclerView recyclerview,
      @NonNull ImageView selectAll, @NonNull TextView selectCount,
      @NonNull LinearLayoutCompat selectToolbar, @NonNull ImageView sort,
      @NonNull LinearLayoutCompat toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.count = count;
    this.folderName = folderName;
    this.itemDelete = itemDelete;
    this.itemTransfer = itemTransfer;
    this.newNote = newNote;
    this.normalToolbar = normalToolbar;
    this.operationContainer = operationContainer;
    this.recyclerview = recyclerview;
    this.selectAll = selectAll;
    this.selectCount = selectCount;
    this.selectToolbar = selectToolbar;
    this.sort = sort;
    this.toolbar = toolbar;
  }

  /**
   * Gives callers the root already typed as ConstraintLayout, while getRoot satisfies the
   * ViewBinding interface with a plain View.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteFolderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteFolderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind needs; passing
    // true would return parent instead.
    View root = inflater.inflate(AppResources.layout.activity_note_folder_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call fails before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteFolderDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each search, so a break leaves it holding the id of the view just
    // found missing, and the code after the block reports it.
    missingId: {
      id = AppResources.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = AppResources.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      // The ids itemDelete and itemTransfer are camelCase in the layout, unlike most ids here;
      // renaming them there means changing these references too.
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

      id = AppResources.id.new_note;
      ImageView newNote = ViewBindings.findChildViewById(rootView, id);
      if (newNote == null) {
        break missingId;
      }

      id = AppResources.id.normal_toolbar;
      // The generic result is cast to the variable's declared type. A view with this id but of
      // another class throws ClassCastException instead of taking the missing-id path; in this
      // layout normal_toolbar is a RelativeLayout.
      RelativeLayout normalToolbar = ViewBindings.findChildViewById(rootView, id);
      if (normalToolbar == null) {
        break missingId;
      }

      id = AppResources.id.operation_container;
      LinearLayoutCompat operationContainer = ViewBindings.findChildViewById(rootView, id);
      if (operationContainer == null) {
        break missingId;
      }

      id = AppResources.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = AppResources.id.select_all;
      ImageView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = AppResources.id.select_count;
      TextView selectCount = ViewBindings.findChildViewById(rootView, id);
      if (selectCount == null) {
        break missingId;
      }

      id = AppResources.id.select_toolbar;
      LinearLayoutCompat selectToolbar = ViewBindings.findChildViewById(rootView, id);
      if (selectToolbar == null) {
        break missingId;
      }

      id = AppResources.id.sort;
      ImageView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout,
      // and that check happens only after all fourteen lookups passed.
      return new ActivityNoteFolderDetailBinding((ConstraintLayout) rootView, back, count,
          folderName, itemDelete, itemTransfer, newNote, normalToolbar, operationContainer,
          recyclerview, selectAll, selectCount, selectToolbar, sort, toolbar);
    }
    // Resolves the numeric id into its package:type/entry resource name so the message identifies
    // the view; for example, a layout without sort gives a message ending in :id/sort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
