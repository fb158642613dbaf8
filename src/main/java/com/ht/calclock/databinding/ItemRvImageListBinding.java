/*
 * Binds the item_rv_image_list row layout to typed fields. inflate builds the row and hands its
 * root to bind, which finds the ivChoose image, the ImageFilterView ivIcon and the
 * resolvingPowerTv text by ID, then builds the holder. Callers keep the holder and use its fields
 * instead of repeated lookups, and getRoot returns the ConstraintLayout root.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.R;

public final class ItemRvImageListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final ImageFilterView ivIcon;

  @NonNull
  public final TextView resolvingPowerTv;

  /**
   * Nothing here checks that the views belong to one tree; bind supplies views that were all found
   * under the same root.
   */
  public ItemRvImageListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChoose,
      @NonNull ImageFilterView ivIcon, @NonNull TextView resolvingPowerTv) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.ivIcon = ivIcon;
    this.resolvingPowerTv = resolvingPowerTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvImageListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no parent LayoutParams, so the row may
    // size differently than when it is inflated against its real container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching LayoutParams; attaching is
    // always done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvImageListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view
    // not found. For example, a layout without ivIcon breaks at the second check with id equal to
    // R.id.ivIcon.
    missingId: {
      id = R.id.ivChoose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageFilterView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.resolvingPowerTv;
      TextView resolvingPowerTv = ViewBindings.findChildViewById(rootView, id);
      if (resolvingPowerTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemRvImageListBinding((ConstraintLayout) rootView, ivChoose, ivIcon,
          resolvingPowerTv);
    }
    // Turns the numeric ID into its resource name, so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
