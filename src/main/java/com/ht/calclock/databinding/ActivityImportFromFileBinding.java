/*
 * Binds the import-from-file screen's layout to typed fields so that callers reach its views
 * without repeated lookups. inflate builds the view tree from the activity_import_from_file layout
 * and hands the root to bind. bind resolves each required id in a fixed order, then either builds
 * the binding or throws an error that names the first id it could not find. The bottom bar is
 * wrapped in its own nested binding, and the root also serves as mainLayout. Each field is final
 * and is set once by the constructor.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ht.calclock.AppResources;
import com.ht.calclock.view.LoadStateView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

/**
 * Holds one final reference per required view. bind throws before construction whenever a lookup
 * fails, so it never builds an instance with a null view.
 */
public final class ActivityImportFromFileBinding implements ViewBinding {
  /**
   * This is the same object as mainLayout, because bind sets both from the root cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  /**
   * This is a nested binding for the bottom bar, so the bar's children are reached through
   * bottomBar rather than through fields of this class.
   */
  @NonNull
  public final LayoutImportBottomBarBinding bottomBar;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final LoadStateView loadState;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final BLLinearLayout recordEmptyTips;

  @NonNull
  public final TextView recordEmptyTipsText;

  @NonNull
  public final FrameLayout scanning;

  @NonNull
  public final ImageView selectAll;

  @NonNull
  public final BLTextView state;

  @NonNull
  public final FrameLayout stateContainer;

  @NonNull
  public final BLLinearLayout stateLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat toolbar;

  /**
   * The constructor only assigns and does no checks of its own, so only bind guarantees that the
   * views are non-null and belong to this layout.
   */
  public ActivityImportFromFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull LayoutImportBottomBarBinding bottomBar,
      @NonNull RecyclerView content, @NonNull LoadStateView loadState,
      @NonNull LottieAnimationView loading, @NonNull ConstraintLayout mainLayout,
      @NonNull BLLinearLayout recordEmptyTips, @NonNull TextView recordEmptyTipsText,
      @NonNull FrameLayout scanning, @NonNull ImageView selectAll, @NonNull BLTextView state,
      @NonNull FrameLayout stateContainer, @NonNull BLLinearLayout stateLayout,
      @NonNull TextView title, @NonNull LinearLayoutCompat toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.bottomBar = bottomBar;
    this.content = content;
    this.loadState = loadState;
    this.loading = loading;
    this.mainLayout = mainLayout;
    this.recordEmptyTips = recordEmptyTips;
    this.recordEmptyTipsText = recordEmptyTipsText;
    this.scanning = scanning;
    this.selectAll = selectAll;
    this.state = state;
    this.stateContainer = stateContainer;
    this.stateLayout = stateLayout;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportFromFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportFromFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params built for it. Inflation always uses
    // attach false, and attaching is done by addView below, so that bind receives the inflated
    // root itself rather than the parent.
    View root = inflater.inflate(AppResources.layout.activity_import_from_file, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportFromFileBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so when a lookup breaks out of the labelled block, id still
    // holds the id that was missing.
    int id;
    missingId: {
      id = AppResources.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The bottom bar's own children are bound by LayoutImportBottomBarBinding.bind, which runs
      // only after the bottom_bar view itself was found. A failure inside that call is not caught
      // here.
      LayoutImportBottomBarBinding bottomBarBinding = LayoutImportBottomBarBinding.bind(bottomBar);

      id = AppResources.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = AppResources.id.load_state;
      LoadStateView loadState = ViewBindings.findChildViewById(rootView, id);
      if (loadState == null) {
        break missingId;
      }

      id = AppResources.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // This is not looked up, because the root itself is the main layout. A root of any other
      // type fails here with a ClassCastException instead of the missing-view error.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = AppResources.id.record_empty_tips;
      BLLinearLayout recordEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (recordEmptyTips == null) {
        break missingId;
      }

      id = AppResources.id.record_empty_tips_text;
      TextView recordEmptyTipsText = ViewBindings.findChildViewById(rootView, id);
      if (recordEmptyTipsText == null) {
        break missingId;
      }

      id = AppResources.id.scanning;
      FrameLayout scanning = ViewBindings.findChildViewById(rootView, id);
      if (scanning == null) {
        break missingId;
      }

      id = AppResources.id.select_all;
      ImageView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = AppResources.id.state;
      BLTextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = AppResources.id.state_container;
      FrameLayout stateContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      id = AppResources.id.state_layout;
      BLLinearLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new ActivityImportFromFileBinding((ConstraintLayout) rootView, back, bottomBarBinding,
          content, loadState, loading, mainLayout, recordEmptyTips, recordEmptyTipsText, scanning,
          selectAll, state, stateContainer, stateLayout, title, toolbar);
    }
    // Lookups run in the order above, so only the first missing id is reported. For example, if
    // back is found but bottom_bar is absent, id holds bottom_bar's id and the message reads
    // "Missing required view with ID: <package>:id/bottom_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
