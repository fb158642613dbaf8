/*
 * Binds the dialog_no_enrolled_fingerprints layout, whose root must be a BLLinearLayout holding an
 * AppCompatImageView with ID ic_state and a BLTextView with ID ok. The inflate overloads build the
 * tree and pass its root to bind. bind resolves both children and constructs the binding, or
 * throws a NullPointerException naming the first one missing.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class DialogNoEnrolledFingerprintsBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final AppCompatImageView icState;

  @NonNull
  public final BLTextView ok;

  public DialogNoEnrolledFingerprintsBinding(@NonNull BLLinearLayout rootView,
      @NonNull AppCompatImageView icState, @NonNull BLTextView ok) {
    this.rootView = rootView;
    this.icState = icState;
    this.ok = ok;
  }

  @NonNull
  public BLLinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoEnrolledFingerprintsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done below rather than by the inflater, so the parent only lends layout
   * parameters; a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static DialogNoEnrolledFingerprintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.dialog_no_enrolled_fingerprints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoEnrolledFingerprintsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // ic_state is checked before ok, so when both are absent the message names ic_state and the
    // lookup for ok never runs.
    missingId: {
      id = AppResources.id.ic_state;
      AppCompatImageView icState = ViewBindings.findChildViewById(rootView, id);
      if (icState == null) {
        break missingId;
      }

      id = AppResources.id.ok;
      BLTextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a BLLinearLayout, even though both lookups
      // have passed.
      return new DialogNoEnrolledFingerprintsBinding((BLLinearLayout) rootView, icState, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
