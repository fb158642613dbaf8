/*
 * Inflates the dialog_import_options layout and keeps typed references to its BLLinearLayout root
 * and five children, two of them RecyclerViews. inflate produces the root and bind resolves each
 * child by ID, building the binding only when all five are found. A missing child ends bind with
 * an exception that names its resource ID.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;

public final class DialogImportOptionsBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final RecyclerView importOptions;

  @NonNull
  public final RecyclerView importOptionsTake;

  @NonNull
  public final View lineView;

  /**
   * Bound to the view with ID textView, the same ID name DialogImagesAllBinding stores as tipText,
   * but it is resolved here within this layout's own tree.
   */
  @NonNull
  public final TextView label;

  public DialogImportOptionsBinding(@NonNull BLLinearLayout rootView,
      @NonNull AppCompatImageView closeIv, @NonNull RecyclerView importOptions,
      @NonNull RecyclerView importOptionsTake, @NonNull View lineView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.importOptions = importOptions;
    this.importOptionsTake = importOptionsTake;
    this.lineView = lineView;
    this.label = textView;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached root that the caller must attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView rather than the inflater, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.dialog_import_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before the lookup, so a break leaves the failing ID for the
    // message.
    missingId: {
      id = AppResources.id.closeIv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = AppResources.id.importOptions;
      RecyclerView importOptions = ViewBindings.findChildViewById(rootView, id);
      if (importOptions == null) {
        break missingId;
      }

      id = AppResources.id.importOptionsTake;
      RecyclerView importOptionsTake = ViewBindings.findChildViewById(rootView, id);
      if (importOptionsTake == null) {
        break missingId;
      }

      id = AppResources.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = AppResources.id.textView;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the root must be a BLLinearLayout or the cast
      // throws.
      return new DialogImportOptionsBinding((BLLinearLayout) rootView, closeIv, importOptions,
          importOptionsTake, lineView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
