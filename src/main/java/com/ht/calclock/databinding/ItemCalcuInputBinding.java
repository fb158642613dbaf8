/*
 * Binds the calculator input item layout, whose LinearLayout root holds a container LinearLayout
 * and two CacluInputTV views. inflate builds the tree from its layout resource and hands the root
 * to bind. bind finds the three children by id and stores them, with the root, in final fields. If
 * any of the three children is absent, bind throws a NullPointerException instead of returning a
 * partly filled binding.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.ht.calclock.widget.caclute.CacluInputTV;

public final class ItemCalcuInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CacluInputTV tvCacluOut;

  @NonNull
  public final CacluInputTV tvCaclunput;

  public ItemCalcuInputBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull CacluInputTV tvCacluOut, @NonNull CacluInputTV tvCaclunput) {
    this.rootView = rootView;
    this.container = container;
    this.tvCacluOut = tvCacluOut;
    this.tvCaclunput = tvCaclunput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalcuInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalcuInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_calcu_input, parent, false);
    // attachToParent takes effect only through this addView, so it needs a non-null parent; null
    // with true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalcuInputBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Children are checked in a fixed order: container, then tvCacluOut, then tvCaclunput. If
    // container and tvCacluOut are both absent, only container is named.
    missingId: {
      LinearLayout container = ViewBindings.findChildViewById(rootView, AppResources.id.container);
      if (container == null) {
        id = AppResources.id.container;
        break missingId;
      }

      CacluInputTV tvCacluOut = ViewBindings.findChildViewById(rootView, AppResources.id.tvCacluOut);
      if (tvCacluOut == null) {
        id = AppResources.id.tvCacluOut;
        break missingId;
      }

      CacluInputTV tvCaclunput = ViewBindings.findChildViewById(rootView, AppResources.id.tvCaclunput);
      if (tvCaclunput == null) {
        id = AppResources.id.tvCaclunput;
        break missingId;
      }

      return new ItemCalcuInputBinding((LinearLayout) rootView, container, tvCacluOut,
          tvCaclunput);
    }
    // getResourceName returns the id in package:type/entry form, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
