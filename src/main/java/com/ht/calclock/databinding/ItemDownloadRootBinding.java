/*
 * Binds the download root item layout, whose only referenced view is its LinearLayout root. bind
 * does no child lookups and stores that root twice, as rootView and as item.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ht.calclock.AppResources;

public final class ItemDownloadRootBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout item;

  public ItemDownloadRootBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_download_root, parent, false);
    // Attaching happens only through this addView, so true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadRootBinding bind(@NonNull View rootView) {
    // No child lookup would dereference the root, and casting null succeeds in Java. Without this
    // check a null root would yield a binding with null fields, so the exception names the
    // parameter instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout item = (LinearLayout) rootView;
    return new ItemDownloadRootBinding((LinearLayout) rootView, item);
  }
}
