/*
 * Binds item_all_perviews_folder, a BLConstraintLayout root holding a cover image, a linear
 * container and two text views for a folder's name and file count. bind resolves the four children
 * by ID in order and throws, naming the first missing one. item is the root cast to
 * BLConstraintLayout, so item and rootView are the same object.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLConstraintLayout;

public final class ItemAllPerviewsFolderBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final ImageFilterView coverIv;

  @NonNull
  public final TextView folderNameTv;

  @NonNull
  public final BLConstraintLayout item;

  @NonNull
  public final LinearLayoutCompat ll;

  @NonNull
  public final TextView numberOfFilesTv;

  public ItemAllPerviewsFolderBinding(@NonNull BLConstraintLayout rootView,
      @NonNull ImageFilterView coverIv, @NonNull TextView folderNameTv,
      @NonNull BLConstraintLayout item, @NonNull LinearLayoutCompat ll,
      @NonNull TextView numberOfFilesTv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.folderNameTv = folderNameTv;
    this.item = item;
    this.ll = ll;
    this.numberOfFilesTv = numberOfFilesTv;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllPerviewsFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllPerviewsFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens below and then needs a non-null
    // parent.
    View root = inflater.inflate(AppResources.layout.item_all_perviews_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllPerviewsFolderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = AppResources.id.coverIv;
      ImageFilterView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = AppResources.id.folderNameTv;
      TextView folderNameTv = ViewBindings.findChildViewById(rootView, id);
      if (folderNameTv == null) {
        break missingId;
      }

      // item needs no lookup because it is the root. The cast throws ClassCastException if the
      // layout root is not a BLConstraintLayout, and this happens after coverIv and folderNameTv
      // were found.
      BLConstraintLayout item = (BLConstraintLayout) rootView;

      id = AppResources.id.ll;
      LinearLayoutCompat ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = AppResources.id.numberOfFilesTv;
      TextView numberOfFilesTv = ViewBindings.findChildViewById(rootView, id);
      if (numberOfFilesTv == null) {
        break missingId;
      }

      // Reaching here means coverIv, folderNameTv, ll and numberOfFilesTv all resolved and the
      // root cast succeeded.
      return new ItemAllPerviewsFolderBinding((BLConstraintLayout) rootView, coverIv, folderNameTv,
          item, ll, numberOfFilesTv);
    }
    // Example: if only numberOfFilesTv is absent, the three earlier checks pass and id holds
    // AppResources.id.numberOfFilesTv. Its resource name then ends the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
