/*
 * Binds the picture preview screen's layout to typed fields. inflate builds the view tree from the
 * activity_picture_preview layout and passes its root to bind. bind looks up every required child
 * by id and hands them all to the constructor at once. The title bar is an included layout, so its
 * root is wrapped in IncludeBaseTitleBarBinding instead of being stored as a plain view. If any
 * child is absent, bind throws rather than returning a partly filled binding, so every field of a
 * constructed instance refers to a real view.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ht.calclock.AppResources;

public final class ActivityPicturePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomLl;

  @NonNull
  public final LinearLayoutCompat itemDelete;

  @NonNull
  public final LinearLayoutCompat itemRotate;

  @NonNull
  public final LinearLayoutCompat itemTransfer;

  @NonNull
  public final LinearLayoutCompat itemUnMask;

  /**
   * This is the layout's root itself, reached without a lookup, so it is the same object as
   * rootView and changes made through either reference act on one view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayoutCompat shareItem;

  /**
   * Holds the typed binding for the included title bar, not the raw view found under the titleBar
   * id.
   */
  @NonNull
  public final IncludeBaseTitleBarBinding titleBar;

  @NonNull
  public final ViewPager2 viewpager;

  public ActivityPicturePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat bottomLl, @NonNull LinearLayoutCompat itemDelete,
      @NonNull LinearLayoutCompat itemRotate, @NonNull LinearLayoutCompat itemTransfer,
      @NonNull LinearLayoutCompat itemUnMask, @NonNull ConstraintLayout main,
      @NonNull LinearLayoutCompat shareItem, @NonNull IncludeBaseTitleBarBinding titleBar,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.bottomLl = bottomLl;
    this.itemDelete = itemDelete;
    this.itemRotate = itemRotate;
    this.itemTransfer = itemTransfer;
    this.itemUnMask = itemUnMask;
    this.main = main;
    this.shareItem = shareItem;
    this.titleBar = titleBar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching happens separately through addView;
    // a non-null parent still supplies layout params. When attachToParent is true, parent must be
    // non-null, or addView is called on null.
    View root = inflater.inflate(AppResources.layout.activity_picture_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicturePreviewBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error path below, so
    // reaching the return means all eight lookups succeeded.
    missingId: {
      // Lookups run in this order, so if both itemRotate and viewpager are absent, id still holds
      // itemRotate's id at the break and the error reports itemRotate.
      id = AppResources.id.bottomLl;
      LinearLayoutCompat bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = AppResources.id.itemDelete;
      LinearLayoutCompat itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = AppResources.id.itemRotate;
      LinearLayoutCompat itemRotate = ViewBindings.findChildViewById(rootView, id);
      if (itemRotate == null) {
        break missingId;
      }

      id = AppResources.id.itemTransfer;
      LinearLayoutCompat itemTransfer = ViewBindings.findChildViewById(rootView, id);
      if (itemTransfer == null) {
        break missingId;
      }

      id = AppResources.id.itemUnMask;
      LinearLayoutCompat itemUnMask = ViewBindings.findChildViewById(rootView, id);
      if (itemUnMask == null) {
        break missingId;
      }

      // main needs no lookup because it is the root; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = AppResources.id.shareItem;
      LinearLayoutCompat shareItem = ViewBindings.findChildViewById(rootView, id);
      if (shareItem == null) {
        break missingId;
      }

      id = AppResources.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The included layout's own bind works on the subtree under the found view, which lets the
      // title bar's children be reached through binding_titleBar.
      IncludeBaseTitleBarBinding binding_titleBar = IncludeBaseTitleBarBinding.bind(titleBar);

      id = AppResources.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityPicturePreviewBinding((ConstraintLayout) rootView, bottomLl, itemDelete,
          itemRotate, itemTransfer, itemUnMask, main, shareItem, binding_titleBar, viewpager);
    }
    // Converts the numeric id into its resource name so the exception message names the missing
    // view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
