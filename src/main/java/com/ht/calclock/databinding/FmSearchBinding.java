/*
 * Inflates or wraps the fm_search layout and holds typed references to its root RelativeLayout and
 * eight views beneath it, three of them RecyclerViews. Callers either call inflate, which builds
 * the view tree and hands it to bind, or call bind directly on a tree built elsewhere. bind
 * resolves every child by id and throws an exception naming the first id it cannot find, so a
 * binding that bind returns never holds a null view.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class FmSearchBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot hands it back as the view to display.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View baseline;

  @NonNull
  public final ImageView ivHisClear;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final RelativeLayout rlHisTitle;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvHotSearch;

  @NonNull
  public final RecyclerView rvWords;

  @NonNull
  public final TextView tvHotSearch;

  public FmSearchBinding(@NonNull RelativeLayout rootView, @NonNull View baseline,
      @NonNull ImageView ivHisClear, @NonNull LinearLayout llHistory,
      @NonNull RelativeLayout rlHisTitle, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvHotSearch, @NonNull RecyclerView rvWords,
      @NonNull TextView tvHotSearch) {
    this.rootView = rootView;
    this.baseline = baseline;
    this.ivHisClear = ivHisClear;
    this.llHistory = llHistory;
    this.rlHisTitle = rlHisTitle;
    this.rvHistory = rvHistory;
    this.rvHotSearch = rvHotSearch;
    this.rvWords = rvWords;
    this.tvHotSearch = tvHotSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the call returns the layout's own root
    // rather than parent; attachment happens just below, and bind receives the root it casts.
    View root = inflater.inflate(AppResources.layout.fm_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // holds the id of that first missing view.
    missingId: {
      id = AppResources.id.baseline;
      View baseline = ViewBindings.findChildViewById(rootView, id);
      if (baseline == null) {
        break missingId;
      }

      id = AppResources.id.ivHisClear;
      ImageView ivHisClear = ViewBindings.findChildViewById(rootView, id);
      if (ivHisClear == null) {
        break missingId;
      }

      id = AppResources.id.llHistory;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = AppResources.id.rlHisTitle;
      RelativeLayout rlHisTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlHisTitle == null) {
        break missingId;
      }

      id = AppResources.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = AppResources.id.rvHotSearch;
      RecyclerView rvHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvHotSearch == null) {
        break missingId;
      }

      id = AppResources.id.rvWords;
      RecyclerView rvWords = ViewBindings.findChildViewById(rootView, id);
      if (rvWords == null) {
        break missingId;
      }

      id = AppResources.id.tvHotSearch;
      TextView tvHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvHotSearch == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // inflated root is not a RelativeLayout.
      return new FmSearchBinding((RelativeLayout) rootView, baseline, ivHisClear, llHistory,
          rlHisTitle, rvHistory, rvHotSearch, rvWords, tvHotSearch);
    }
    // Turns the numeric id into its resource name of the form package:id/entry, so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
