/*
 * Binds an engine list row: a ConstraintLayout root with an icon ImageView, a name TextView, a
 * selection ImageView and a plain View. inflate builds the row from its layout resource and passes
 * it to bind. bind looks up the four children by id and stores the root twice, as rootView and as
 * rootCl, so both fields always refer to the same layout.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class ItemEngineListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView engineIcon;

  @NonNull
  public final TextView engineName;

  @NonNull
  public final ImageView isSelectedImg;

  @NonNull
  public final View lineView;

  /**
   * Set from the root cast, not from a lookup, so it is always the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootCl;

  public ItemEngineListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView engineIcon, @NonNull TextView engineName,
      @NonNull ImageView isSelectedImg, @NonNull View lineView,
      @NonNull ConstraintLayout rootCl) {
    this.rootView = rootView;
    this.engineIcon = engineIcon;
    this.engineName = engineName;
    this.isSelectedImg = isSelectedImg;
    this.lineView = lineView;
    this.rootCl = rootCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEngineListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEngineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_engine_list, parent, false);
    // This addView is the only place the row is attached, so a null parent with true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEngineListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A missing child sets id and breaks past the return. Only that path reaches the reporting
    // lines after the block, and id is definitely assigned there.
    missingId: {
      ImageView engineIcon = ViewBindings.findChildViewById(rootView, AppResources.id.engineIcon);
      if (engineIcon == null) {
        id = AppResources.id.engineIcon;
        break missingId;
      }

      TextView engineName = ViewBindings.findChildViewById(rootView, AppResources.id.engineName);
      if (engineName == null) {
        id = AppResources.id.engineName;
        break missingId;
      }

      ImageView isSelectedImg = ViewBindings.findChildViewById(rootView, AppResources.id.isSelectedImg);
      if (isSelectedImg == null) {
        id = AppResources.id.isSelectedImg;
        break missingId;
      }

      // Read as a plain View, so any view class carrying this id passes the check.
      View lineView = ViewBindings.findChildViewById(rootView, AppResources.id.lineView);
      if (lineView == null) {
        id = AppResources.id.lineView;
        break missingId;
      }

      // The cast follows all four lookups, so a missing child is reported before a wrong root type
      // throws ClassCastException.
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      return new ItemEngineListBinding((ConstraintLayout) rootView, engineIcon, engineName,
          isSelectedImg, lineView, rootCl);
    }
    // getResourceName returns the package:type/entry name, for example one ending in id/lineView.
    // It throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
