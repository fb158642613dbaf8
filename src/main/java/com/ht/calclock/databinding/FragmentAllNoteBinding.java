/*
 * Inflates or wraps the fragment_all_note layout, a LinearLayoutCompat root holding three
 * LinearLayoutCompat children and a RecyclerView. inflate creates the tree and forwards it to
 * bind. bind finds each child by id and stops at the first absent one with a NullPointerException
 * that names it; otherwise it returns a binding whose fields are all set.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class FragmentAllNoteBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat itemDelete;

  @NonNull
  public final LinearLayoutCompat itemTransfer;

  @NonNull
  public final LinearLayoutCompat operationContainer;

  @NonNull
  public final RecyclerView recyclerview;

  public FragmentAllNoteBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat itemDelete, @NonNull LinearLayoutCompat itemTransfer,
      @NonNull LinearLayoutCompat operationContainer, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.itemDelete = itemDelete;
    this.itemTransfer = itemTransfer;
    this.operationContainer = operationContainer;
    this.recyclerview = recyclerview;
  }

  /**
   * Returns the narrower LinearLayoutCompat type, so callers can use the root without casting.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.fragment_all_note, parent, false);
    // The view is added only after inflation; the one-argument overload always passes false here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // The resource id is operation_container while the field is operationContainer; the lookup
      // uses the id as written in the layout.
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

      // rootView is cast rather than looked up, because findChildViewById searches the root's
      // children and not the root itself.
      return new FragmentAllNoteBinding((LinearLayoutCompat) rootView, itemDelete, itemTransfer,
          operationContainer, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
