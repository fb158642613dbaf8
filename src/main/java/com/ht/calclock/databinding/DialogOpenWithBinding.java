/*
 * Gives typed access to the dialog_open_with layout: a BLLinearLayout root holding seven required
 * children, among them an AppCompatImageView, a second BLLinearLayout, a LottieAnimationView and
 * four TextViews. inflate builds the tree and hands its root to bind. bind resolves each child by
 * ID, in the order the fields are declared, and returns a binding only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;

public final class DialogOpenWithBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final AppCompatImageView fileIcon;

  @NonNull
  public final TextView fileName;

  /**
   * Same class as the root, but findChildViewById searches only the root's descendants, so the
   * root itself never satisfies this lookup.
   */
  @NonNull
  public final BLLinearLayout googleDocLabel;

  /**
   * The found view is cast to LottieAnimationView; a view of another class under ID latView throws
   * ClassCastException on assignment.
   */
  @NonNull
  public final LottieAnimationView latView;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  @NonNull
  public final TextView tips;

  /**
   * Stores the references unchecked; bind is what guarantees they are non-null.
   */
  public DialogOpenWithBinding(@NonNull BLLinearLayout rootView,
      @NonNull AppCompatImageView fileIcon, @NonNull TextView fileName,
      @NonNull BLLinearLayout googleDocLabel, @NonNull LottieAnimationView latView,
      @NonNull TextView leftBtn, @NonNull TextView rightBtn, @NonNull TextView tips) {
    this.rootView = rootView;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.googleDocLabel = googleDocLabel;
    this.latView = latView;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
    this.tips = tips;
  }

  /**
   * Returns the root as a BLLinearLayout, the same object getRoot returns as a View.
   */
  @NonNull
  public BLLinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Detached inflate with no parent, so the root gets no container layout parameters.
   */
  @NonNull
  public static DialogOpenWithBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenWithBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so a given parent only supplies layout parameters; the addView
    // below attaches on request, and it needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.dialog_open_with, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenWithBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookup order decides which ID is reported: if both fileName and tips are missing, fileName
    // is checked earlier and its break fires first.
    missingId: {
      id = AppResources.id.fileIcon;
      AppCompatImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = AppResources.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = AppResources.id.google_doc_label;
      BLLinearLayout googleDocLabel = ViewBindings.findChildViewById(rootView, id);
      if (googleDocLabel == null) {
        break missingId;
      }

      id = AppResources.id.latView;
      LottieAnimationView latView = ViewBindings.findChildViewById(rootView, id);
      if (latView == null) {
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

      id = AppResources.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The root must be a BLLinearLayout; any other class throws ClassCastException after every
      // child lookup has passed.
      return new DialogOpenWithBinding((BLLinearLayout) rootView, fileIcon, fileName,
          googleDocLabel, latView, leftBtn, rightBtn, tips);
    }
    // Reached only through a break, with id holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
