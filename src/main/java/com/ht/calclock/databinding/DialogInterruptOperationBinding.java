/*
 * Binds the dialog_interrupt_operation layout, a BLLinearLayout root with a content text view and
 * two button text views. inflate builds the tree and passes it to bind. bind confirms that all
 * three children exist and wraps them with the root.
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
import com.noober.background.view.BLLinearLayout;

public final class DialogInterruptOperationBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  public DialogInterruptOperationBinding(@NonNull BLLinearLayout rootView,
      @NonNull TextView contentTv, @NonNull TextView leftBtn, @NonNull TextView rightBtn) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInterruptOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout parameters come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInterruptOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached during inflation; when attachToParent is true it is added
    // afterwards, then bound.
    View root = inflater.inflate(AppResources.layout.dialog_interrupt_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInterruptOperationBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID for the error below.
    int id;
    // Children are checked in the order contentTv, leftBtn, rightBtn. If leftBtn is absent, the
    // exception reports leftBtn and rightBtn is not looked up.
    missingId: {
      id = AppResources.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = AppResources.id.leftBtn;
      TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = AppResources.id.rightBtn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      // Casting the root to BLLinearLayout throws ClassCastException if a different view type is
      // passed in.
      return new DialogInterruptOperationBinding((BLLinearLayout) rootView, contentTv, leftBtn,
          rightBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
