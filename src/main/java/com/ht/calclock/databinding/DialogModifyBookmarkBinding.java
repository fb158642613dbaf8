/*
 * Wraps the dialog_modify_bookmark layout, whose root is a plain ConstraintLayout rather than one
 * of the BL layouts. It holds a LinearLayout, a BLEditText, an EditText and three text views.
 * inflate builds the tree and calls bind. bind finds each child by ID, stops at the first missing
 * one, and otherwise returns an object whose fields all live under that root.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLEditText;

public final class DialogModifyBookmarkBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind requires the inflated root to be that class or a subclass.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout conformLayout;

  @NonNull
  public final BLEditText edTitle;

  @NonNull
  public final EditText edUrl;

  @NonNull
  public final TextView tvMaskCancel;

  @NonNull
  public final TextView tvMaskConform;

  @NonNull
  public final TextView tvTitle;

  public DialogModifyBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout conformLayout, @NonNull BLEditText edTitle, @NonNull EditText edUrl,
      @NonNull TextView tvMaskCancel, @NonNull TextView tvMaskConform, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.conformLayout = conformLayout;
    this.edTitle = edTitle;
    this.edUrl = edUrl;
    this.tvMaskCancel = tvMaskCancel;
    this.tvMaskConform = tvMaskConform;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the returned root has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters during inflation. Attaching is a separate
    // step, so bind always sees the same root whichever way it was added.
    View root = inflater.inflate(AppResources.layout.dialog_modify_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyBookmarkBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID for the error below.
    int id;
    // Children are checked as conformLayout, edTitle, edUrl, tvMaskCancel, tvMaskConform, tvTitle.
    // With conformLayout and edTitle present but edUrl absent, the error names edUrl and the three
    // text views are never searched.
    missingId: {
      id = AppResources.id.conformLayout;
      LinearLayout conformLayout = ViewBindings.findChildViewById(rootView, id);
      if (conformLayout == null) {
        break missingId;
      }

      id = AppResources.id.edTitle;
      BLEditText edTitle = ViewBindings.findChildViewById(rootView, id);
      if (edTitle == null) {
        break missingId;
      }

      id = AppResources.id.edUrl;
      EditText edUrl = ViewBindings.findChildViewById(rootView, id);
      if (edUrl == null) {
        break missingId;
      }

      id = AppResources.id.tvMaskCancel;
      TextView tvMaskCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvMaskCancel == null) {
        break missingId;
      }

      id = AppResources.id.tvMaskConform;
      TextView tvMaskConform = ViewBindings.findChildViewById(rootView, id);
      if (tvMaskConform == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast last, after all six lookups, so a wrong root type shows up as
      // ClassCastException rather than the missing-view error.
      return new DialogModifyBookmarkBinding((ConstraintLayout) rootView, conformLayout, edTitle,
          edUrl, tvMaskCancel, tvMaskConform, tvTitle);
    }
    // id keeps the value of the lookup that failed, so the reported name is exact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
