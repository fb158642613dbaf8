/*
 * Inflates the dialog_import_state layout and keeps typed references to eleven child views and its
 * FrameLayout root, several of them BLTextView and BLLinearLayout. inflate passes the root to
 * bind, which looks up every child by resource ID in a fixed order and calls the constructor only
 * when all are present. The first null lookup makes bind throw with that view's resource name. All
 * fields are final, so one instance always refers to the same views.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

/**
 * Callers read the public fields directly; nothing here changes visibility or text, so any
 * switching between child views is done by code that holds the binding.
 */
public final class DialogImportStateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BLTextView cancel;

  @NonNull
  public final TextView count;

  @NonNull
  public final BLLinearLayout failContainer;

  @NonNull
  public final BLTextView failCount;

  @NonNull
  public final LinearLayoutCompat finishedLayout;

  @NonNull
  public final AppCompatImageView icState;

  @NonNull
  public final LinearLayoutCompat importing;

  @NonNull
  public final TextView labelState;

  @NonNull
  public final BLTextView ok;

  @NonNull
  public final BLLinearLayout successContainer;

  @NonNull
  public final BLTextView successCount;

  /**
   * Takes twelve views, the root and eleven children, and assigns them without checking them.
   */
  public DialogImportStateBinding(@NonNull FrameLayout rootView, @NonNull BLTextView cancel,
      @NonNull TextView count, @NonNull BLLinearLayout failContainer, @NonNull BLTextView failCount,
      @NonNull LinearLayoutCompat finishedLayout, @NonNull AppCompatImageView icState,
      @NonNull LinearLayoutCompat importing, @NonNull TextView labelState, @NonNull BLTextView ok,
      @NonNull BLLinearLayout successContainer, @NonNull BLTextView successCount) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.count = count;
    this.failContainer = failContainer;
    this.failCount = failCount;
    this.finishedLayout = finishedLayout;
    this.icState = icState;
    this.importing = importing;
    this.labelState = labelState;
    this.ok = ok;
    this.successContainer = successContainer;
    this.successCount = successCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, returning a root that is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; passing true for attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(AppResources.layout.dialog_import_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportStateBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the eleven lookups, starting with cancel and ending with
    // success_count, so a break names the earliest absent view in that order.
    missingId: {
      id = AppResources.id.cancel;
      BLTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = AppResources.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      // Layout IDs here use underscores, such as fail_container, while the fields are camel case,
      // such as failContainer.
      id = AppResources.id.fail_container;
      BLLinearLayout failContainer = ViewBindings.findChildViewById(rootView, id);
      if (failContainer == null) {
        break missingId;
      }

      id = AppResources.id.fail_count;
      BLTextView failCount = ViewBindings.findChildViewById(rootView, id);
      if (failCount == null) {
        break missingId;
      }

      id = AppResources.id.finished_layout;
      LinearLayoutCompat finishedLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishedLayout == null) {
        break missingId;
      }

      id = AppResources.id.ic_state;
      AppCompatImageView icState = ViewBindings.findChildViewById(rootView, id);
      if (icState == null) {
        break missingId;
      }

      id = AppResources.id.importing;
      LinearLayoutCompat importing = ViewBindings.findChildViewById(rootView, id);
      if (importing == null) {
        break missingId;
      }

      id = AppResources.id.label_state;
      TextView labelState = ViewBindings.findChildViewById(rootView, id);
      if (labelState == null) {
        break missingId;
      }

      id = AppResources.id.ok;
      BLTextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = AppResources.id.success_container;
      BLLinearLayout successContainer = ViewBindings.findChildViewById(rootView, id);
      if (successContainer == null) {
        break missingId;
      }

      id = AppResources.id.success_count;
      BLTextView successCount = ViewBindings.findChildViewById(rootView, id);
      if (successCount == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException, even though all
      // eleven children were found.
      return new DialogImportStateBinding((FrameLayout) rootView, cancel, count, failContainer,
          failCount, finishedLayout, icState, importing, labelState, ok, successContainer,
          successCount);
    }
    // getResourceName gives the package:type/entry form of the failing ID, which becomes part of
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
