/*
 * Binds the dialog_modify_max_task layout: a BLConstraintLayout root holding a RecyclerView and
 * three text views. inflate builds the tree and hands it to bind. bind confirms that each child
 * exists before wrapping them. Three of its IDs also appear in DialogModifyEngineBinding, but each
 * lookup searches only under the given rootView, so the two bindings never pick up each other's
 * views.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLConstraintLayout;

public final class DialogModifyMaxTaskBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final RecyclerView maxTaskList;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView textView;

  public DialogModifyMaxTaskBinding(@NonNull BLConstraintLayout rootView,
      @NonNull TextView cancelBtn, @NonNull RecyclerView maxTaskList, @NonNull TextView okBtn,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.maxTaskList = maxTaskList;
    this.okBtn = okBtn;
    this.textView = textView;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyMaxTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller receives a free-standing root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyMaxTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation and only on request, so both paths end in the same
    // bind call.
    View root = inflater.inflate(AppResources.layout.dialog_modify_max_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyMaxTaskBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID for the error below.
    int id;
    // Lookup order is cancelBtn, maxTaskList, okBtn, textView. For example, if okBtn is absent,
    // the exception names okBtn and textView is not searched.
    missingId: {
      id = AppResources.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = AppResources.id.maxTaskList;
      RecyclerView maxTaskList = ViewBindings.findChildViewById(rootView, id);
      if (maxTaskList == null) {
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

      // The root must be a BLConstraintLayout; a plain ConstraintLayout root would make this cast
      // throw.
      return new DialogModifyMaxTaskBinding((BLConstraintLayout) rootView, cancelBtn, maxTaskList,
          okBtn, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
