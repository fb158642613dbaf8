/*
 * Inflates or wraps the helper_all_folder layout, a ConstraintLayout root with one RecyclerView.
 * inflate builds the view tree and passes it to bind, which finds the list by id and throws a
 * NullPointerException naming the id if it is absent.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class HelperAllFolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView allFolderList;

  public HelperAllFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView allFolderList) {
    this.rootView = rootView;
    this.allFolderList = allFolderList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperAllFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperAllFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root, not parent, which keeps
    // the cast in bind valid.
    View root = inflater.inflate(AppResources.layout.helper_all_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperAllFolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search covers the root's descendants only; an allFolderList id on the root itself
      // would not be found.
      id = AppResources.id.allFolderList;
      RecyclerView allFolderList = ViewBindings.findChildViewById(rootView, id);
      if (allFolderList == null) {
        break missingId;
      }

      return new HelperAllFolderBinding((ConstraintLayout) rootView, allFolderList);
    }
    // Resolves the numeric id to its entry name, so the exception text names allFolderList rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
