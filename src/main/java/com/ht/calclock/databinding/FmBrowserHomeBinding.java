/*
 * Gives typed access to the views of the fm_browser_home layout, whose root is a BLLinearLayout.
 * Either inflate overload creates the tree and passes its root to bind. bind looks up ten required
 * descendants by id, in a fixed order, and builds the binding only when every one is found. If any
 * view is absent, bind throws instead, naming the first absent id. The resulting fields are final
 * and point at the views found during that single bind call.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;

public final class FmBrowserHomeBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final BLTextView bookmarkText;

  @NonNull
  public final LinearLayoutCompat bookmarkHistoryContainer;

  /**
   * One of two RecyclerView fields. bottomList is filled from bottom_recyclerview and topList from
   * top_recyclerview, so keeping the two assignments in bind matched to these ids is what keeps
   * them apart.
   */
  @NonNull
  public final RecyclerView bottomList;

  @NonNull
  public final LinearLayoutCompat discoverContainer;

  @NonNull
  public final AppCompatImageView goIcon;

  @NonNull
  public final BLTextView historyText;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final BLRelativeLayout searchLayout;

  @NonNull
  public final RecyclerView topList;

  @NonNull
  public final TextView searchText;

  /**
   * Assigns each argument to the field of the same name without checks. Both RecyclerView
   * parameters and both BLTextView parameters have the same type, so passing them in swapped order
   * compiles but mixes up the views.
   */
  public FmBrowserHomeBinding(@NonNull BLLinearLayout rootView, @NonNull BLTextView bookmarkText,
      @NonNull LinearLayoutCompat bookmarkHistoryContainer, @NonNull RecyclerView bottomList,
      @NonNull LinearLayoutCompat discoverContainer, @NonNull AppCompatImageView goIcon,
      @NonNull BLTextView historyText, @NonNull ImageView searchIcon,
      @NonNull BLRelativeLayout searchLayout, @NonNull RecyclerView topList,
      @NonNull TextView searchText) {
    this.rootView = rootView;
    this.bookmarkText = bookmarkText;
    this.bookmarkHistoryContainer = bookmarkHistoryContainer;
    this.bottomList = bottomList;
    this.discoverContainer = discoverContainer;
    this.goIcon = goIcon;
    this.historyText = historyText;
    this.searchIcon = searchIcon;
    this.searchLayout = searchLayout;
    this.topList = topList;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmBrowserHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmBrowserHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the inflater returns the layout's root, not the parent,
    // and bind can search under it. A supplied parent still provides layout parameters. The manual
    // addView below runs only when requested and assumes a non-null parent.
    View root = inflater.inflate(AppResources.layout.fm_browser_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmBrowserHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each null result breaks out of this block, skipping the constructor, and leaves id holding
    // the id that was just tried. The error code below uses that id.
    missingId: {
      id = AppResources.id.bookmark;
      // Typed as BLTextView, so a view with this id that is a plain TextView passes the lookup but
      // fails the cast on assignment.
      BLTextView bookmarkText = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkText == null) {
        break missingId;
      }

      id = AppResources.id.bookmark_and_history_container;
      LinearLayoutCompat bookmarkHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkHistoryContainer == null) {
        break missingId;
      }

      id = AppResources.id.bottom_recyclerview;
      RecyclerView bottomList = ViewBindings.findChildViewById(rootView, id);
      if (bottomList == null) {
        break missingId;
      }

      id = AppResources.id.discover_container;
      LinearLayoutCompat discoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (discoverContainer == null) {
        break missingId;
      }

      id = AppResources.id.goIv;
      AppCompatImageView goIcon = ViewBindings.findChildViewById(rootView, id);
      if (goIcon == null) {
        break missingId;
      }

      id = AppResources.id.history;
      BLTextView historyText = ViewBindings.findChildViewById(rootView, id);
      if (historyText == null) {
        break missingId;
      }

      id = AppResources.id.ivSearch;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = AppResources.id.rlSearch;
      BLRelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = AppResources.id.top_recyclerview;
      RecyclerView topList = ViewBindings.findChildViewById(rootView, id);
      if (topList == null) {
        break missingId;
      }

      id = AppResources.id.tvSearch;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views. The root cast here fails with
      // ClassCastException if the layout's root is not a BLLinearLayout.
      return new FmBrowserHomeBinding((BLLinearLayout) rootView, bookmarkText,
          bookmarkHistoryContainer, bottomList, discoverContainer, goIcon, historyText, searchIcon,
          searchLayout, topList, searchText);
    }
    // getResourceName turns the failed numeric id into its resource name. For example, if only
    // tvSearch is absent, the nine lookups before it pass, and the message names tvSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
