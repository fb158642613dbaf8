/*
 * Inflates or wraps the guide_home_import layout, a ConstraintLayout root with two
 * AppCompatImageViews and a TextView beneath it. bind resolves those three children by id and
 * throws, naming the first missing one, while the root is exposed twice, as rootView and as
 * guideCl. inflate builds the tree and calls bind.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class GuideHomeImportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView; bind never looks it up by id.
   */
  @NonNull
  public final ConstraintLayout guideCl;

  @NonNull
  public final AppCompatImageView guideIv;

  @NonNull
  public final AppCompatImageView guideMaskIv;

  @NonNull
  public final TextView guideTv;

  public GuideHomeImportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout guideCl, @NonNull AppCompatImageView guideIv,
      @NonNull AppCompatImageView guideMaskIv, @NonNull TextView guideTv) {
    this.rootView = rootView;
    this.guideCl = guideCl;
    this.guideIv = guideIv;
    this.guideMaskIv = guideMaskIv;
    this.guideTv = guideTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideHomeImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideHomeImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.guide_home_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideHomeImportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself fills this role, and findChildViewById skips the root, so it is taken by a
      // cast; a root that is not a ConstraintLayout throws ClassCastException here, before any
      // lookup.
      ConstraintLayout guideCl = (ConstraintLayout) rootView;

      id = AppResources.id.guideIv;
      AppCompatImageView guideIv = ViewBindings.findChildViewById(rootView, id);
      if (guideIv == null) {
        break missingId;
      }

      id = AppResources.id.guideMaskIv;
      AppCompatImageView guideMaskIv = ViewBindings.findChildViewById(rootView, id);
      if (guideMaskIv == null) {
        break missingId;
      }

      id = AppResources.id.guideTv;
      TextView guideTv = ViewBindings.findChildViewById(rootView, id);
      if (guideTv == null) {
        break missingId;
      }

      // rootView and guideCl are both the passed view, so changes made through either field affect
      // one view.
      return new GuideHomeImportBinding((ConstraintLayout) rootView, guideCl, guideIv, guideMaskIv,
          guideTv);
    }
    // id can only be guideIv, guideMaskIv or guideTv here, since the guideCl step never sets it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
