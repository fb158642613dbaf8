/*
 * Binds the browser home action item layout, whose root is a BLLinearLayout with three children: a
 * RelativeLayout, an AppCompatImageView and a TextView. Both inflate overloads build the view tree
 * from the layout resource and end in bind. bind fetches the three children by id and keeps them,
 * with the root, in final fields. Callers then reach the views through those fields or getRoot
 * without repeating lookups.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;

public final class ItemBrowserHomeActionBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final AppCompatImageView webPageImg;

  @NonNull
  public final TextView webPageTitleTv;

  public ItemBrowserHomeActionBinding(@NonNull BLLinearLayout rootView,
      @NonNull RelativeLayout rlBg, @NonNull AppCompatImageView webPageImg,
      @NonNull TextView webPageTitleTv) {
    this.rootView = rootView;
    this.rlBg = rlBg;
    this.webPageImg = webPageImg;
    this.webPageTitleTv = webPageTitleTv;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowserHomeActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowserHomeActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching is left to the addView below.
    // Passing null with attachToParent true therefore throws NullPointerException at that call.
    View root = inflater.inflate(AppResources.layout.item_browser_home_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowserHomeActionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A failed lookup stores its id and breaks out of this block, so the code after the block runs
    // only when a view is missing. The success path returns inside the block, and every break
    // follows an assignment, so id is always set when it is read.
    missingId: {
      RelativeLayout rlBg = ViewBindings.findChildViewById(rootView, AppResources.id.rlBg);
      if (rlBg == null) {
        id = AppResources.id.rlBg;
        break missingId;
      }

      AppCompatImageView webPageImg = ViewBindings.findChildViewById(rootView, AppResources.id.webPageImg);
      if (webPageImg == null) {
        id = AppResources.id.webPageImg;
        break missingId;
      }

      TextView webPageTitleTv = ViewBindings.findChildViewById(rootView, AppResources.id.webPageTitleTv);
      if (webPageTitleTv == null) {
        id = AppResources.id.webPageTitleTv;
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a BLLinearLayout.
      return new ItemBrowserHomeActionBinding((BLLinearLayout) rootView, rlBg, webPageImg,
          webPageTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
