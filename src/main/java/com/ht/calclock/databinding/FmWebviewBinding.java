/*
 * Inflates or wraps the fm_webview layout and exposes its root RelativeLayout along with a
 * FrameLayout, a LoadingView, a ProgressBar and an XWebView among its children. inflate builds the
 * tree and passes it to bind, which looks up each of the five children by id in a fixed order and
 * throws if one is absent, so a binding from bind holds all five.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.ht.calclock.widget.view.LoadingView;
import com.ht.calclock.widget.view.XWebView;

public final class FmWebviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View baseLine;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final XWebView webView;

  /**
   * Assigns the references as given; bind is the path that ensures they were found.
   */
  public FmWebviewBinding(@NonNull RelativeLayout rootView, @NonNull View baseLine,
      @NonNull FrameLayout flVideo, @NonNull LoadingView loadingView,
      @NonNull ProgressBar progress, @NonNull XWebView webView) {
    this.rootView = rootView;
    this.baseLine = baseLine;
    this.flVideo = flVideo;
    this.loadingView = loadingView;
    this.progress = progress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the root take layout params suited to parent while the
    // inflater still returns the root itself.
    View root = inflater.inflate(AppResources.layout.fm_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.baseLine;
      View baseLine = ViewBindings.findChildViewById(rootView, id);
      if (baseLine == null) {
        break missingId;
      }

      id = AppResources.id.flVideo;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = AppResources.id.lv;
      // The field loadingView is bound from the id lv, and webView below from xWebView; a rename
      // in the layout must change these ids, not the field names.
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = AppResources.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = AppResources.id.xWebView;
      XWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FmWebviewBinding((RelativeLayout) rootView, baseLine, flVideo, loadingView,
          progress, webView);
    }
    // Only reached through a break, with id holding the first lookup that failed; for example, lv
    // if the loading view is absent while baseLine and flVideo were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
