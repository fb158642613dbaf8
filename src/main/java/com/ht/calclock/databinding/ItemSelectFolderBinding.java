/*
 * Binds the item_select_folder row. inflate builds it, and bind finds the name TextView and the
 * BLImageView selector under the LinearLayoutCompat root, throwing with the resource name of the
 * first one that is missing.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.R;
import com.noober.background.view.BLImageView;

public final class ItemSelectFolderBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final BLImageView selector;

  /**
   * Both children must come from the same root passed to bind; the constructor itself does no
   * checks.
   */
  public ItemSelectFolderBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView name,
      @NonNull BLImageView selector) {
    this.rootView = rootView;
    this.name = name;
    this.selector = selector;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_select_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectFolderBinding bind(@NonNull View rootView) {
    int id;
    // name is searched before selector, so a layout missing both reports name; id always holds the
    // ID that was being searched when the break ran.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selector;
      // A view at R.id.selector that is not a BLImageView makes the assignment throw
      // ClassCastException.
      BLImageView selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ItemSelectFolderBinding((LinearLayoutCompat) rootView, name, selector);
    }
    // Maps the failing numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
