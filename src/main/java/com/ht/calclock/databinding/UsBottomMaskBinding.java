/*
 * Maps the us_bottom_mask layout, a BLConstraintLayout root with sixteen named descendants, onto
 * final fields. inflate produces the view tree, and bind checks the sixteen IDs one after another,
 * building the holder only when every lookup succeeds and otherwise throwing with the first
 * missing ID's resource name. The fields mix plain Views, AppCompatImageViews, TextViews, a nested
 * BLConstraintLayout and a ConstraintLayout Group, each typed as declared so callers need no
 * casts.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLConstraintLayout;

public final class UsBottomMaskBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  /**
   * A separate object from rootView: it is found by the id cl under the root, not the root itself.
   */
  @NonNull
  public final BLConstraintLayout cl;

  @NonNull
  public final AppCompatImageView f1;

  @NonNull
  public final AppCompatImageView f2;

  /**
   * Typed as plain View, like groupOrigin and line, so callers can change visibility or set
   * listeners but must cast for anything more specific.
   */
  @NonNull
  public final View groupFixed;

  @NonNull
  public final View groupOrigin;

  @NonNull
  public final AppCompatImageView imageViewSelectFixed;

  @NonNull
  public final AppCompatImageView imageViewSelectOrigin;

  /**
   * A ConstraintLayout Group; in that library, changing a Group's visibility also applies it to
   * the views the Group references.
   */
  @NonNull
  public final Group layoutGroup;

  @NonNull
  public final View line;

  @NonNull
  public final TextView textFixedDes;

  @NonNull
  public final TextView textFixedPath;

  @NonNull
  public final TextView textOriginPath;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvMaskCancel;

  @NonNull
  public final TextView tvMaskTips;

  @NonNull
  public final TextView tvUnHideConform;

  /**
   * Takes seventeen views in a fixed positional order; bind passes them in field order, so
   * reordering parameters without updating that call would silently swap views of the same type,
   * such as the seven TextViews.
   */
  public UsBottomMaskBinding(@NonNull BLConstraintLayout rootView, @NonNull BLConstraintLayout cl,
      @NonNull AppCompatImageView f1, @NonNull AppCompatImageView f2, @NonNull View groupFixed,
      @NonNull View groupOrigin, @NonNull AppCompatImageView imageViewSelectFixed,
      @NonNull AppCompatImageView imageViewSelectOrigin, @NonNull Group layoutGroup,
      @NonNull View line, @NonNull TextView textFixedDes, @NonNull TextView textFixedPath,
      @NonNull TextView textOriginPath, @NonNull TextView textView, @NonNull TextView tvMaskCancel,
      @NonNull TextView tvMaskTips, @NonNull TextView tvUnHideConform) {
    this.rootView = rootView;
    this.cl = cl;
    this.f1 = f1;
    this.f2 = f2;
    this.groupFixed = groupFixed;
    this.groupOrigin = groupOrigin;
    this.imageViewSelectFixed = imageViewSelectFixed;
    this.imageViewSelectOrigin = imageViewSelectOrigin;
    this.layoutGroup = layoutGroup;
    this.line = line;
    this.textFixedDes = textFixedDes;
    this.textFixedPath = textFixedPath;
    this.textOriginPath = textOriginPath;
    this.textView = textView;
    this.tvMaskCancel = tvMaskCancel;
    this.tvMaskTips = tvMaskTips;
    this.tvUnHideConform = tvUnHideConform;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsBottomMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsBottomMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout root, which
    // the BLConstraintLayout cast in bind needs.
    View root = inflater.inflate(AppResources.layout.us_bottom_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsBottomMaskBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // Sixteen lookups follow in field order; when several IDs are absent, only the earliest in
      // this sequence appears in the exception.
      id = AppResources.id.cl;
      BLConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = AppResources.id.f1;
      AppCompatImageView f1 = ViewBindings.findChildViewById(rootView, id);
      if (f1 == null) {
        break missingId;
      }

      id = AppResources.id.f2;
      AppCompatImageView f2 = ViewBindings.findChildViewById(rootView, id);
      if (f2 == null) {
        break missingId;
      }

      // Because the local is a plain View, whatever view carries this id is accepted; for the
      // typed locals, such as the AppCompatImageView ones, the view found must actually have that
      // type or the assignment throws ClassCastException.
      id = AppResources.id.groupFixed;
      View groupFixed = ViewBindings.findChildViewById(rootView, id);
      if (groupFixed == null) {
        break missingId;
      }

      id = AppResources.id.groupOrigin;
      View groupOrigin = ViewBindings.findChildViewById(rootView, id);
      if (groupOrigin == null) {
        break missingId;
      }

      id = AppResources.id.imageViewSelectFixed;
      AppCompatImageView imageViewSelectFixed = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSelectFixed == null) {
        break missingId;
      }

      id = AppResources.id.imageViewSelectOrigin;
      AppCompatImageView imageViewSelectOrigin = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSelectOrigin == null) {
        break missingId;
      }

      id = AppResources.id.layoutGroup;
      // The Group is looked up like any other view, so the layout must declare it with this id
      // under the root.
      Group layoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroup == null) {
        break missingId;
      }

      id = AppResources.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = AppResources.id.textFixedDes;
      TextView textFixedDes = ViewBindings.findChildViewById(rootView, id);
      if (textFixedDes == null) {
        break missingId;
      }

      id = AppResources.id.textFixedPath;
      TextView textFixedPath = ViewBindings.findChildViewById(rootView, id);
      if (textFixedPath == null) {
        break missingId;
      }

      id = AppResources.id.textOriginPath;
      TextView textOriginPath = ViewBindings.findChildViewById(rootView, id);
      if (textOriginPath == null) {
        break missingId;
      }

      id = AppResources.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = AppResources.id.tvMaskCancel;
      TextView tvMaskCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvMaskCancel == null) {
        break missingId;
      }

      id = AppResources.id.tvMaskTips;
      TextView tvMaskTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMaskTips == null) {
        break missingId;
      }

      id = AppResources.id.tvUnHideConform;
      TextView tvUnHideConform = ViewBindings.findChildViewById(rootView, id);
      if (tvUnHideConform == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root cast requires the layout's top
      // element to be a BLConstraintLayout.
      return new UsBottomMaskBinding((BLConstraintLayout) rootView, cl, f1, f2, groupFixed,
          groupOrigin, imageViewSelectFixed, imageViewSelectOrigin, layoutGroup, line, textFixedDes,
          textFixedPath, textOriginPath, textView, tvMaskCancel, tvMaskTips, tvUnHideConform);
    }
    // For example, if every lookup through textView succeeds but tvMaskCancel is missing, id holds
    // tvMaskCancel's value and the message names it, as in package:id/tvMaskCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
