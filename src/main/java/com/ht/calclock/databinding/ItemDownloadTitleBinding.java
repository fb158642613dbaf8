/*
 * Binds the download section title layout: a LinearLayout root with a title TextView, an ImageView
 * and a plain View. inflate builds the tree from its layout resource and hands it to bind. bind
 * checks the three children in a fixed order and returns a binding whose item field is the root
 * itself, so rootView and item always hold the same LinearLayout.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class ItemDownloadTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView downloaderTitle;

  @NonNull
  public final ImageView isSelected;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final View titleLinView;

  public ItemDownloadTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloaderTitle, @NonNull ImageView isSelected,
      @NonNull LinearLayout item, @NonNull View titleLinView) {
    this.rootView = rootView;
    this.downloaderTitle = downloaderTitle;
    this.isSelected = isSelected;
    this.item = item;
    this.titleLinView = titleLinView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_download_title, parent, false);
    // Only this addView attaches the view, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Every break here comes after id is assigned, and the success path returns inside the block.
    // The lines after the block therefore run only for a missing child and always read a set id.
    missingId: {
      TextView downloaderTitle = ViewBindings.findChildViewById(rootView, AppResources.id.downloaderTitle);
      if (downloaderTitle == null) {
        id = AppResources.id.downloaderTitle;
        break missingId;
      }

      ImageView isSelected = ViewBindings.findChildViewById(rootView, AppResources.id.isSelected);
      if (isSelected == null) {
        id = AppResources.id.isSelected;
        break missingId;
      }

      // item needs no lookup and so is never reported missing. A root that is not a LinearLayout
      // throws ClassCastException here, after downloaderTitle and isSelected were found and before
      // titleLinView is checked.
      LinearLayout item = (LinearLayout) rootView;

      View titleLinView = ViewBindings.findChildViewById(rootView, AppResources.id.titleLinView);
      if (titleLinView == null) {
        id = AppResources.id.titleLinView;
        break missingId;
      }

      return new ItemDownloadTitleBinding((LinearLayout) rootView, downloaderTitle, isSelected,
          item, titleLinView);
    }
    // getResourceName gives the package:type/entry form, such as a name ending in id/titleLinView.
    // It throws Resources.NotFoundException for an id the resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
