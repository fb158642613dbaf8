/*
 * Binds the dialog_modify_engine layout: a ConstraintLayout root holding a RecyclerView and three
 * text views. inflate creates the tree and routes it through bind. bind resolves the four children
 * by ID and refuses to build the binding if any of them is absent. Callers then work with the
 * RecyclerView and text views directly.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class DialogModifyEngineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final RecyclerView engineList;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView textView;

  public DialogModifyEngineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelBtn,
      @NonNull RecyclerView engineList, @NonNull TextView okBtn, @NonNull TextView textView) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.engineList = engineList;
    this.okBtn = okBtn;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyEngineBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyEngineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional addView afterwards is the only place the root joins
    // parent.
    View root = inflater.inflate(AppResources.layout.dialog_modify_engine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyEngineBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID for the error below.
    int id;
    // Checked in order cancelBtn, engineList, okBtn, textView. If engineList is missing, the
    // message reports engineList and the last two views are skipped.
    missingId: {
      id = AppResources.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = AppResources.id.engineList;
      RecyclerView engineList = ViewBindings.findChildViewById(rootView, id);
      if (engineList == null) {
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

      // All four children have been found at this point; the root cast still fails for anything
      // other than a ConstraintLayout.
      return new DialogModifyEngineBinding((ConstraintLayout) rootView, cancelBtn, engineList,
          okBtn, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
