/*
 * Holds typed references to the views of the helper_all_previews layout: the root ConstraintLayout
 * and eight children, which are a fast-scroll list, a bottom bar, an empty-state text, four action
 * rows and a StateLayout. Both inflate overloads end in bind. bind resolves each child by ID under
 * the root and either returns a fully populated instance or throws, naming the first absent ID.
 * The constructor only stores references, so instances built directly skip every lookup check. The
 * fields are final and set once, so a binding stays tied to the view tree it was built from.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.statelayout.StateLayout;
import com.ht.calclock.AppResources;
import com.ht.calclock.widget.fast.FastScrollRecyclerView;
import com.noober.background.view.BLTextView;

public final class HelperAllPreviewsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FastScrollRecyclerView allPreviewsList;

  @NonNull
  public final ConstraintLayout bottomLl;

  @NonNull
  public final BLTextView emptyTv;

  @NonNull
  public final LinearLayoutCompat itemDelete;

  @NonNull
  public final LinearLayoutCompat itemTransfer;

  @NonNull
  public final LinearLayoutCompat itemUnMask;

  @NonNull
  public final LinearLayoutCompat shareItem;

  @NonNull
  public final StateLayout state;

  public HelperAllPreviewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastScrollRecyclerView allPreviewsList, @NonNull ConstraintLayout bottomLl,
      @NonNull BLTextView emptyTv, @NonNull LinearLayoutCompat itemDelete,
      @NonNull LinearLayoutCompat itemTransfer, @NonNull LinearLayoutCompat itemUnMask,
      @NonNull LinearLayoutCompat shareItem, @NonNull StateLayout state) {
    // Each argument is stored as given and no null checks run here. Callers other than bind must
    // pass real views themselves.
    this.rootView = rootView;
    this.allPreviewsList = allPreviewsList;
    this.bottomLl = bottomLl;
    this.emptyTv = emptyTv;
    this.itemDelete = itemDelete;
    this.itemTransfer = itemTransfer;
    this.itemUnMask = itemUnMask;
    this.shareItem = shareItem;
    this.state = state;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root unchanged. For a binding made by inflate, this is the freshly
    // inflated layout root.
    return rootView;
  }

  @NonNull
  public static HelperAllPreviewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperAllPreviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. The parent is still supplied so
    // the root's layout params are generated for that parent type, and the attaching is done by
    // hand below.
    View root = inflater.inflate(AppResources.layout.helper_all_previews, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperAllPreviewsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it. At that
    // point id still holds the ID that was just tried.
    missingId: {
      id = AppResources.id.allPreviewsList;
      FastScrollRecyclerView allPreviewsList = ViewBindings.findChildViewById(rootView, id);
      if (allPreviewsList == null) {
        break missingId;
      }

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

      // All eight children were found. The cast requires the root itself to be a ConstraintLayout,
      // otherwise it throws ClassCastException.
      return new HelperAllPreviewsBinding((ConstraintLayout) rootView, allPreviewsList, bottomLl,
          emptyTv, itemDelete, itemTransfer, itemUnMask, shareItem, state);
    }
    // Example: if allPreviewsList and bottomLl are found but emptyTv is not, id still holds
    // AppResources.id.emptyTv. That entry's name goes into the message, and the later lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
