/*
 * Wraps the item_import_media_detail_title layout, whose root is itself the only view, a TextView.
 * There are no children to look up, so bind only checks for null and casts the root.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ht.calclock.AppResources;

public final class ItemImportMediaDetailTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemImportMediaDetailTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportMediaDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportMediaDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_import_media_detail_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportMediaDetailTitleBinding bind(@NonNull View rootView) {
    // A null rootView is reported as a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView makes this cast throw ClassCastException.
    return new ItemImportMediaDetailTitleBinding((TextView) rootView);
  }
}
