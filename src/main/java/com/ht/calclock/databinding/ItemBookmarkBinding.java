/*
 * Gives typed access to the views of the item_bookmark layout, a row with icons, a title, a URL, a
 * more button and a divider. The inflate overloads inflate the layout and pass the root to bind.
 * Bind casts the root, then looks up seven children by id in order, and throws with the resource
 * name of the first one missing. The ConstraintLayout root is kept both as rootView and as
 * bookmarkCl.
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

public final class ItemBookmarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind fills it from the root cast instead of an id lookup.
   */
  @NonNull
  public final ConstraintLayout bookmarkCl;

  @NonNull
  public final ImageView defaultIv;

  @NonNull
  public final ImageView iconImg;

  /**
   * Declared as a plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView toppingImg;

  @NonNull
  public final TextView urlTv;

  public ItemBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bookmarkCl, @NonNull ImageView defaultIv,
      @NonNull ImageView iconImg, @NonNull View lineView, @NonNull ImageView moreBtn,
      @NonNull TextView titleTv, @NonNull ImageView toppingImg, @NonNull TextView urlTv) {
    this.rootView = rootView;
    this.bookmarkCl = bookmarkCl;
    this.defaultIv = defaultIv;
    this.iconImg = iconImg;
    this.lineView = lineView;
    this.moreBtn = moreBtn;
    this.titleTv = titleTv;
    this.toppingImg = toppingImg;
    this.urlTv = urlTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root. A true attachToParent then
    // requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.item_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id records the lookup in progress, so the exception after the block names exactly the child
    // that returned null.
    missingId: {
      // The cast comes before any lookup. A root of the wrong type therefore fails with
      // ClassCastException rather than a missing-view message.
      ConstraintLayout bookmarkCl = (ConstraintLayout) rootView;

      id = AppResources.id.defaultIv;
      ImageView defaultIv = ViewBindings.findChildViewById(rootView, id);
      if (defaultIv == null) {
        break missingId;
      }

      id = AppResources.id.iconImg;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = AppResources.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = AppResources.id.moreBtn;
      ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = AppResources.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = AppResources.id.toppingImg;
      ImageView toppingImg = ViewBindings.findChildViewById(rootView, id);
      if (toppingImg == null) {
        break missingId;
      }

      id = AppResources.id.urlTv;
      TextView urlTv = ViewBindings.findChildViewById(rootView, id);
      if (urlTv == null) {
        break missingId;
      }

      return new ItemBookmarkBinding((ConstraintLayout) rootView, bookmarkCl, defaultIv, iconImg,
          lineView, moreBtn, titleTv, toppingImg, urlTv);
    }
    // Reached only via a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
