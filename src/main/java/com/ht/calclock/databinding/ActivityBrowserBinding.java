/*
 * Holds typed references to the views of the browser activity layout and builds them either from a
 * LayoutInflater or from an already inflated root. inflate creates the tree from
 * AppResources.layout.activity_browser and hands it to bind, which looks up each child by resource
 * ID in a fixed order and passes them all to the constructor. If any lookup returns null, bind
 * stops at that view and throws a NullPointerException naming its ID, so a returned binding has
 * every field set. The root view is stored twice, as rootLayout and as rlPath, because bind casts
 * the root itself for rlPath.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ht.calclock.AppResources;
import com.ht.calclock.widget.MoveLinearLayout;
import com.noober.background.view.BLRelativeLayout;

public final class ActivityBrowserBinding implements ViewBinding {
  /**
   * Same instance as rlPath; both getRoot and getRootLayout return it.
   */
  @NonNull
  public final BLRelativeLayout rootLayout;

  /**
   * Looked up under the ID abl, not appBar.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView expandBtn;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivFunBack;

  @NonNull
  public final ImageView ivFunNext;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final View lineView;

  /**
   * Looked up under the ID llBarHome; the field name does not match the ID.
   */
  @NonNull
  public final LinearLayout barHomeLayout;

  /**
   * Looked up under the ID llBarWeb; the field name does not match the ID.
   */
  @NonNull
  public final BLRelativeLayout barWebLayout;

  @NonNull
  public final MoveLinearLayout llDownTip;

  @NonNull
  public final LinearLayout llFunBack;

  @NonNull
  public final LinearLayout llFunHome;

  @NonNull
  public final LinearLayout llFunNext;

  @NonNull
  public final LinearLayout llNavigation;

  @NonNull
  public final RelativeLayout rlBar;

  @NonNull
  public final RelativeLayout rlFunDown;

  /**
   * Not a child lookup: bind fills this with the root view, so it is the same object as
   * rootLayout.
   */
  @NonNull
  public final BLRelativeLayout rlPath;

  @NonNull
  public final ImageView sniffingImageBtn;

  @NonNull
  public final ImageView sniffingVideoBtn;

  /**
   * Looked up under the ID tvBroDownCount.
   */
  @NonNull
  public final TextView broDownCountText;

  @NonNull
  public final TextView tvDownTips;

  /**
   * Looked up under the plain ID view.
   */
  @NonNull
  public final View contentView;

  @NonNull
  public final View viewBar;

  public ActivityBrowserBinding(@NonNull BLRelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull EditText etSearch, @NonNull ImageView expandBtn, @NonNull FrameLayout fl,
      @NonNull ImageView iconIv, @NonNull ImageView ivBack, @NonNull ImageView ivDown,
      @NonNull ImageView ivFunBack, @NonNull ImageView ivFunNext, @NonNull ImageView ivMore,
      @NonNull ImageView ivRefresh, @NonNull View lineView, @NonNull LinearLayout barHomeLayout,
      @NonNull BLRelativeLayout barWebLayout, @NonNull MoveLinearLayout llDownTip,
      @NonNull LinearLayout llFunBack, @NonNull LinearLayout llFunHome,
      @NonNull LinearLayout llFunNext, @NonNull LinearLayout llNavigation,
      @NonNull RelativeLayout rlBar, @NonNull RelativeLayout rlFunDown,
      @NonNull BLRelativeLayout rlPath, @NonNull ImageView sniffingImageBtn,
      @NonNull ImageView sniffingVideoBtn, @NonNull TextView broDownCountText,
      @NonNull TextView tvDownTips, @NonNull View contentView, @NonNull View viewBar) {
    this.rootLayout = rootView;
    this.appBar = appBar;
    this.etSearch = etSearch;
    this.expandBtn = expandBtn;
    this.fl = fl;
    this.iconIv = iconIv;
    this.ivBack = ivBack;
    this.ivDown = ivDown;
    this.ivFunBack = ivFunBack;
    this.ivFunNext = ivFunNext;
    this.ivMore = ivMore;
    this.ivRefresh = ivRefresh;
    this.lineView = lineView;
    this.barHomeLayout = barHomeLayout;
    this.barWebLayout = barWebLayout;
    this.llDownTip = llDownTip;
    this.llFunBack = llFunBack;
    this.llFunHome = llFunHome;
    this.llFunNext = llFunNext;
    this.llNavigation = llNavigation;
    this.rlBar = rlBar;
    this.rlFunDown = rlFunDown;
    this.rlPath = rlPath;
    this.sniffingImageBtn = sniffingImageBtn;
    this.sniffingVideoBtn = sniffingVideoBtn;
    this.broDownCountText = broDownCountText;
    this.tvDownTips = tvDownTips;
    this.contentView = contentView;
    this.viewBar = viewBar;
  }

  /**
   * Returns the root with its concrete BLRelativeLayout type, whereas getRoot returns it as a
   * plain View.
   */
  @NonNull
  public BLRelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, LayoutInflater has no container to
   * build the root's layout params from, and the view is left detached.
   */
  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted, because with true
    // LayoutInflater returns the parent rather than the inflated root. Passing parent still lets
    // the root get layout params from it.
    View root = inflater.inflate(AppResources.layout.activity_browser, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a BLRelativeLayout, because it is cast for rlPath. Any other
   * type fails with a ClassCastException instead of the missing-ID error.
   */
  @NonNull
  public static ActivityBrowserBinding bind(@NonNull View rootView) {
    // id holds the ID of the most recent lookup, so after a break it names the view that was
    // missing.
    int id;
    // Every null check breaks out of this labeled block, skipping the return and falling through
    // to the throw below. Example: if etSearch is absent, the appBar lookup succeeds, id becomes
    // AppResources.id.etSearch, the check breaks, and the message names etSearch without any later
    // view being checked.
    missingId: {
      id = AppResources.id.abl;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = AppResources.id.expandBtn;
      ImageView expandBtn = ViewBindings.findChildViewById(rootView, id);
      if (expandBtn == null) {
        break missingId;
      }

      id = AppResources.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = AppResources.id.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = AppResources.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.id.ivDown;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = AppResources.id.ivFunBack;
      ImageView ivFunBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFunBack == null) {
        break missingId;
      }

      id = AppResources.id.ivFunNext;
      ImageView ivFunNext = ViewBindings.findChildViewById(rootView, id);
      if (ivFunNext == null) {
        break missingId;
      }

      id = AppResources.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = AppResources.id.ivRefresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = AppResources.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = AppResources.id.llBarHome;
      LinearLayout barHomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (barHomeLayout == null) {
        break missingId;
      }

      id = AppResources.id.llBarWeb;
      BLRelativeLayout barWebLayout = ViewBindings.findChildViewById(rootView, id);
      if (barWebLayout == null) {
        break missingId;
      }

      id = AppResources.id.llDownTip;
      MoveLinearLayout llDownTip = ViewBindings.findChildViewById(rootView, id);
      if (llDownTip == null) {
        break missingId;
      }

      id = AppResources.id.llFunBack;
      LinearLayout llFunBack = ViewBindings.findChildViewById(rootView, id);
      if (llFunBack == null) {
        break missingId;
      }

      id = AppResources.id.llFunHome;
      LinearLayout llFunHome = ViewBindings.findChildViewById(rootView, id);
      if (llFunHome == null) {
        break missingId;
      }

      id = AppResources.id.llFunNext;
      LinearLayout llFunNext = ViewBindings.findChildViewById(rootView, id);
      if (llFunNext == null) {
        break missingId;
      }

      id = AppResources.id.llNavigation;
      LinearLayout llNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llNavigation == null) {
        break missingId;
      }

      id = AppResources.id.rlBar;
      RelativeLayout rlBar = ViewBindings.findChildViewById(rootView, id);
      if (rlBar == null) {
        break missingId;
      }

      id = AppResources.id.rlFunDown;
      RelativeLayout rlFunDown = ViewBindings.findChildViewById(rootView, id);
      if (rlFunDown == null) {
        break missingId;
      }

      // The root view itself is the rlPath layout
      BLRelativeLayout rlPath = (BLRelativeLayout) rootView;

      id = AppResources.id.sniffingImageBtn;
      ImageView sniffingImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (sniffingImageBtn == null) {
        break missingId;
      }

      id = AppResources.id.sniffingVideoBtn;
      ImageView sniffingVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (sniffingVideoBtn == null) {
        break missingId;
      }

      id = AppResources.id.tvBroDownCount;
      TextView broDownCountText = ViewBindings.findChildViewById(rootView, id);
      if (broDownCountText == null) {
        break missingId;
      }

      id = AppResources.id.tvDownTips;
      TextView tvDownTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDownTips == null) {
        break missingId;
      }

      id = AppResources.id.view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = AppResources.id.view_bar;
      View viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      // rlPath is passed twice, first as the root view and again as the rlPath field.
      return new ActivityBrowserBinding(rlPath, appBar, etSearch, expandBtn, fl, iconIv, ivBack,
          ivDown, ivFunBack, ivFunNext, ivMore, ivRefresh, lineView, barHomeLayout, barWebLayout,
          llDownTip, llFunBack, llFunHome, llFunNext, llNavigation, rlBar, rlFunDown, rlPath,
          sniffingImageBtn, sniffingVideoBtn, broDownCountText, tvDownTips, contentView, viewBar);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
