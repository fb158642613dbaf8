/*
 * Binds the dialog_forget_pwd_help layout, a BLLinearLayout root with feedback and ok BLTextViews,
 * to typed final fields. The inflate overloads produce the tree and call bind. bind finds both
 * children by id and casts the root before constructing the holder.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class DialogForgetPwdHelpBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final BLTextView feedback;

  @NonNull
  public final BLTextView ok;

  public DialogForgetPwdHelpBinding(@NonNull BLLinearLayout rootView,
      @NonNull BLTextView feedback, @NonNull BLTextView ok) {
    this.rootView = rootView;
    this.feedback = feedback;
    this.ok = ok;
  }

  @NonNull
  public BLLinearLayout getRootView() {
    return rootView;
  }

  /**
   * getRoot and getRootView return the same instance, typed as View and as BLLinearLayout
   * respectively.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForgetPwdHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForgetPwdHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so it happens only when requested. A null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(AppResources.layout.dialog_forget_pwd_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForgetPwdHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // feedback is looked up first; if it is absent, ok is never checked and the error names
    // feedback.
    missingId: {
      id = AppResources.id.feedback;
      BLTextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = AppResources.id.ok;
      BLTextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The root must be a BLLinearLayout, or the cast throws ClassCastException.
      return new DialogForgetPwdHelpBinding((BLLinearLayout) rootView, feedback, ok);
    }
    // Turns the id left by the failed lookup into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
