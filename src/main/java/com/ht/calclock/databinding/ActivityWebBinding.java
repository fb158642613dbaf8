/*
 * Binds the activity_web layout, whose root is a LinearLayoutCompat. Its children include a
 * toolbar with back and title, a ProgressBar, a LoadStateView and a WebView. inflate always ends
 * in bind, which finds the six children by id in order. It fails with a NullPointerException
 * naming the first absent one, so a returned binding has every field non-null.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.R;
import com.ht.calclock.view.LoadStateView;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final LoadStateView loadStateView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Assigns fields straight from the arguments, and nothing here verifies they come from one
   * layout. bind ensures that by finding all of them under a single root.
   */
  public ActivityWebBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView back,
      @NonNull LoadStateView loadStateView, @NonNull ProgressBar progressBar,
      @NonNull TextView title, @NonNull LinearLayoutCompat toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.back = back;
    this.loadStateView = loadStateView;
    this.progressBar = progressBar;
    this.title = title;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent gives the root proper layout params, and attachToRoot false keeps the
   * return value as that root for bind. Attaching by hand afterwards means parent must be non-null
   * when attachToParent is true.
   */
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order (back, loadStateView, progressBar, title, toolbar, webView).
    // The first null breaks out with id still set to the id being searched.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.loadStateView;
      LoadStateView loadStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadStateView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast comes last. A root that is not a LinearLayoutCompat still passes all six
      // lookups and then fails with ClassCastException, not the missing-view message.
      return new ActivityWebBinding((LinearLayoutCompat) rootView, back, loadStateView, progressBar,
          title, toolbar, webView);
    }
    // For example, with progressBar absent, back and loadStateView are found and id becomes
    // R.id.progressBar, so the message ends in id/progressBar. title, toolbar and webView are
    // never searched, so only that one id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
