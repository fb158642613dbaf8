/*
 * View binding for the bookmark screen: inflate builds R.layout.activity_bookmark and passes the
 * root to bind. bind fetches the empty-state layout, list, container and image by id, reuses the
 * root as mainLayout, and wraps the included toolbar in IncludeBaseTitleBarBinding. The first
 * absent id ends bind with a NullPointerException naming it.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.R;
import com.noober.background.view.BLLinearLayout;

public final class ActivityBookmarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under R.id.bookmarkEmptyCl.
   */
  @NonNull
  public final ConstraintLayout bookmarkEmptyLayout;

  @NonNull
  public final RecyclerView bookmarkList;

  /**
   * BLLinearLayout found under R.id.bookmarkLl.
   */
  @NonNull
  public final BLLinearLayout bookmarkLayout;

  /**
   * Found under R.id.emptyImg.
   */
  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Nested binding over the view included under R.id.toolbar, so its children are reached through
   * this object rather than as fields here.
   */
  @NonNull
  public final IncludeBaseTitleBarBinding toolbar;

  public ActivityBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bookmarkEmptyLayout, @NonNull RecyclerView bookmarkList,
      @NonNull BLLinearLayout bookmarkLayout, @NonNull ImageView emptyImage,
      @NonNull ConstraintLayout mainLayout, @NonNull IncludeBaseTitleBarBinding toolbar) {
    this.rootView = rootView;
    this.bookmarkEmptyLayout = bookmarkEmptyLayout;
    this.bookmarkList = bookmarkList;
    this.bookmarkLayout = bookmarkLayout;
    this.emptyImage = emptyImage;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only shapes layout params, and attachToParent true requires a
    // non-null parent because the view is added by hand.
    View root = inflater.inflate(R.layout.activity_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookmarkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bookmarkEmptyCl;
      ConstraintLayout bookmarkEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkEmptyLayout == null) {
        break missingId;
      }

      id = R.id.bookmarkList;
      RecyclerView bookmarkList = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkList == null) {
        break missingId;
      }

      id = R.id.bookmarkLl;
      BLLinearLayout bookmarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkLayout == null) {
        break missingId;
      }

      id = R.id.emptyImg;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      // mainLayout is just the root cast to ConstraintLayout; no lookup happens, so a root of
      // another type throws ClassCastException rather than the missing-id error.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeBaseTitleBarBinding binding_toolbar = IncludeBaseTitleBarBinding.bind(toolbar);

      return new ActivityBookmarkBinding((ConstraintLayout) rootView, bookmarkEmptyLayout,
          bookmarkList, bookmarkLayout, emptyImage, mainLayout, binding_toolbar);
    }
    // Names the id held from the last lookup; with bookmarkList absent, the message ends in
    // id/bookmarkList and the lookups from bookmarkLl onward never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
