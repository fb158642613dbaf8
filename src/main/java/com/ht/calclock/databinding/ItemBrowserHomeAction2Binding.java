/*
 * Gives typed access to the item_browser_home_action_2 layout: a RelativeLayout background, an
 * image and a title text under a BLLinearLayout root. The inflate overloads inflate the layout and
 * hand its root to bind. Bind looks up the three children by id in order and returns the binding,
 * or throws with the resource name of the first one missing.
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

public final class ItemBrowserHomeAction2Binding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  /**
   * Typed as RelativeLayout, so the view with this id must be a RelativeLayout or a subclass.
   */
  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final AppCompatImageView webPageImg;

  @NonNull
  public final TextView webPageTitleTv;

  public ItemBrowserHomeAction2Binding(@NonNull BLLinearLayout rootView,
      @NonNull RelativeLayout rlBg, @NonNull AppCompatImageView webPageImg,
      @NonNull TextView webPageTitleTv) {
    this.rootView = rootView;
    this.rlBg = rlBg;
    this.webPageImg = webPageImg;
    this.webPageTitleTv = webPageTitleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public BLLinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ItemBrowserHomeAction2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowserHomeAction2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the BLLinearLayout root itself. When attachToParent is true,
    // parent must be non-null for the addView that follows.
    View root = inflater.inflate(AppResources.layout.item_browser_home_action_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowserHomeAction2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is set before each search, so on a break it names the view that was not found; for
    // example, a missing webPageImg leaves id at webPageImg, and webPageTitleTv is not searched.
    missingId: {
      id = AppResources.id.rlBg;
      RelativeLayout rlBg = ViewBindings.findChildViewById(rootView, id);
      if (rlBg == null) {
        break missingId;
      }

      id = AppResources.id.webPageImg;
      AppCompatImageView webPageImg = ViewBindings.findChildViewById(rootView, id);
      if (webPageImg == null) {
        break missingId;
      }

      id = AppResources.id.webPageTitleTv;
      TextView webPageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (webPageTitleTv == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a wrong root type is reported as
      // ClassCastException rather than as a missing view.
      return new ItemBrowserHomeAction2Binding((BLLinearLayout) rootView, rlBg, webPageImg,
          webPageTitleTv);
    }
    // Reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
