/*
 * Inflates or wraps the fragment_import_folder_detail layout, a ConstraintLayout root with a back
 * image, a FastScrollRecyclerView, a select-all ImageView, a title TextView and a
 * LinearLayoutCompat toolbar. inflate builds the tree and hands it to bind, which resolves the
 * five children by id in order. bind throws an exception naming the first missing one, and
 * otherwise returns a binding with every field set.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.ht.calclock.widget.fast.FastScrollRecyclerView;

public final class FragmentImportFolderDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final FastScrollRecyclerView content;

  @NonNull
  public final ImageView selectAll;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat toolbar;

  /**
   * Keeps the references exactly as passed; no view is looked up or checked here.
   */
  public FragmentImportFolderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull FastScrollRecyclerView content,
      @NonNull ImageView selectAll, @NonNull TextView title, @NonNull LinearLayoutCompat toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.content = content;
    this.selectAll = selectAll;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportFolderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportFolderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching and makes it return the layout root, which
    // bind then casts to ConstraintLayout.
    View root = inflater.inflate(AppResources.layout.fragment_import_folder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportFolderDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup leave for one shared error path after the block,
    // instead of repeating the throw five times.
    missingId: {
      id = AppResources.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.content;
      // findChildViewById is generic, so the result is cast to FastScrollRecyclerView on
      // assignment; a view of another type under this id raises ClassCastException here rather
      // than giving null.
      FastScrollRecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = AppResources.id.select_all;
      ImageView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentImportFolderDetailBinding((ConstraintLayout) rootView, back, content,
          selectAll, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
