/*
 * Holds typed references to the views of the browser settings layout, built by inflate from
 * AppResources.layout.activity_browser_settings or by bind on an existing root. bind resolves each
 * child by ID in order, wraps the toolbar include in its own IncludeBaseTitleBarBinding, and
 * passes everything to the constructor. The first missing view aborts the lookup with a
 * NullPointerException naming its ID. The root LinearLayout is stored as both rootLayout and
 * mainLayout.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLImageView;

public final class ActivityBrowserSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ConstraintLayout clearCacheLayout;

  @NonNull
  public final TextView clearCacheText;

  @NonNull
  public final ConstraintLayout clearCookiesLayout;

  @NonNull
  public final ConstraintLayout clearInvalidRecordLayout;

  @NonNull
  public final TextView clearInvalidRecordText;

  /**
   * Same instance as rootLayout; bind casts the root for it instead of looking up a child.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ConstraintLayout maxTaskLayout;

  @NonNull
  public final TextView maxTaskText;

  @NonNull
  public final ConstraintLayout searchEngineLayout;

  @NonNull
  public final TextView searchEngineText;

  /**
   * A nested binding for the included title bar rather than a view; it is bound from the view
   * found under the ID toolbar.
   */
  @NonNull
  public final IncludeBaseTitleBarBinding toolbar;

  @NonNull
  public final BLImageView wifiCheckBox;

  @NonNull
  public final ConstraintLayout wifiLayout;

  /**
   * The first argument becomes rootLayout, and bind passes that same root again as mainLayout.
   */
  public ActivityBrowserSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clearCacheLayout, @NonNull TextView clearCacheText,
      @NonNull ConstraintLayout clearCookiesLayout,
      @NonNull ConstraintLayout clearInvalidRecordLayout, @NonNull TextView clearInvalidRecordText,
      @NonNull LinearLayout mainLayout, @NonNull ConstraintLayout maxTaskLayout,
      @NonNull TextView maxTaskText, @NonNull ConstraintLayout searchEngineLayout,
      @NonNull TextView searchEngineText, @NonNull IncludeBaseTitleBarBinding toolbar,
      @NonNull BLImageView wifiCheckBox, @NonNull ConstraintLayout wifiLayout) {
    this.rootLayout = rootView;
    this.clearCacheLayout = clearCacheLayout;
    this.clearCacheText = clearCacheText;
    this.clearCookiesLayout = clearCookiesLayout;
    this.clearInvalidRecordLayout = clearInvalidRecordLayout;
    this.clearInvalidRecordText = clearInvalidRecordText;
    this.mainLayout = mainLayout;
    this.maxTaskLayout = maxTaskLayout;
    this.maxTaskText = maxTaskText;
    this.searchEngineLayout = searchEngineLayout;
    this.searchEngineText = searchEngineText;
    this.toolbar = toolbar;
    this.wifiCheckBox = wifiCheckBox;
    this.wifiLayout = wifiLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityBrowserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, is returned and given to
    // bind; parent only supplies layout params here.
    View root = inflater.inflate(AppResources.layout.activity_browser_settings, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout, because it is cast for mainLayout; any other
   * type throws ClassCastException rather than the missing-ID error.
   */
  @NonNull
  public static ActivityBrowserSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks to the throw after this block, with id still holding the ID that
    // failed. The lookups run in a fixed order, so only the first missing view is reported.
    missingId: {
      id = AppResources.id.clearCacheCl;
      ConstraintLayout clearCacheLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheLayout == null) {
        break missingId;
      }

      id = AppResources.id.clearCacheTv;
      TextView clearCacheText = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheText == null) {
        break missingId;
      }

      id = AppResources.id.clearCookiesCl;
      ConstraintLayout clearCookiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearCookiesLayout == null) {
        break missingId;
      }

      id = AppResources.id.clearInvalidRecordCl;
      ConstraintLayout clearInvalidRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearInvalidRecordLayout == null) {
        break missingId;
      }

      id = AppResources.id.clearInvalidRecordTv;
      TextView clearInvalidRecordText = ViewBindings.findChildViewById(rootView, id);
      if (clearInvalidRecordText == null) {
        break missingId;
      }

      // A cast, not a lookup, so it cannot break out of the block and leaves id unchanged.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = AppResources.id.maxTaskCl;
      ConstraintLayout maxTaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxTaskLayout == null) {
        break missingId;
      }

      id = AppResources.id.maxTaskTv;
      TextView maxTaskText = ViewBindings.findChildViewById(rootView, id);
      if (maxTaskText == null) {
        break missingId;
      }

      id = AppResources.id.searchEngineCl;
      ConstraintLayout searchEngineLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchEngineLayout == null) {
        break missingId;
      }

      id = AppResources.id.searchEngineTv;
      TextView searchEngineText = ViewBindings.findChildViewById(rootView, id);
      if (searchEngineText == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the include's root is checked in this block; everything inside it is left to
      // IncludeBaseTitleBarBinding.bind, whose result becomes the toolbar field.
      IncludeBaseTitleBarBinding binding_toolbar = IncludeBaseTitleBarBinding.bind(toolbar);

      id = AppResources.id.wifiCheckBox;
      BLImageView wifiCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (wifiCheckBox == null) {
        break missingId;
      }

      id = AppResources.id.wifiCl;
      ConstraintLayout wifiLayout = ViewBindings.findChildViewById(rootView, id);
      if (wifiLayout == null) {
        break missingId;
      }

      // mainLayout appears twice, as the root view and as the mainLayout field.
      return new ActivityBrowserSettingsBinding(mainLayout, clearCacheLayout,
          clearCacheText, clearCookiesLayout, clearInvalidRecordLayout, clearInvalidRecordText,
          mainLayout, maxTaskLayout, maxTaskText, searchEngineLayout, searchEngineText,
          binding_toolbar, wifiCheckBox, wifiLayout);
    }
    // Reached only after a break; for example, if wifiCl is the only absent view, every earlier
    // lookup succeeds and the message names wifiCl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
