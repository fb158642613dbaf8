/*
 * Exposes the views of the activity_note_index layout as typed fields of one binding object,
 * rooted at a ConstraintLayout. inflate produces the tree, attaches it only on request and then
 * calls bind. bind resolves twelve required children in a fixed order, and the first missing one
 * ends the search with a NullPointerException carrying its resource name. The object is built only
 * after every child has been found.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.ht.calclock.widget.masktab.MaskTabView;
import com.selnotra.downloader.widget.masktab.NonSwipeableViewPager;
import com.noober.background.view.BLFrameLayout;

public final class ActivityNoteIndexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView cloud;

  @NonNull
  public final BLFrameLayout maskView;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ImageView newNote;

  @NonNull
  public final LinearLayout normalToolbar;

  @NonNull
  public final ImageView selectAll;

  @NonNull
  public final TextView selectCount;

  @NonNull
  public final LinearLayoutCompat selectToolbar;

  @NonNull
  public final MaskTabView tabView;

  @NonNull
  public final LinearLayoutCompat toolbar;

  @NonNull
  public final NonSwipeableViewPager viewpager;

  /**
   * Keeps the given references unchanged; no lookup or validation happens here, so bind is the
   * path that guarantees each field was found.
   */
  public ActivityNoteIndexBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView cloud, @NonNull BLFrameLayout maskView, @NonNull ImageView more,
      @NonNull ImageView newNote, @NonNull LinearLayout normalToolbar,
      @NonNull ImageView selectAll, @NonNull TextView selectCount,
      @NonNull LinearLayoutCompat selectToolbar, @NonNull MaskTabView tabView,
      @NonNull LinearLayoutCompat toolbar, @NonNull NonSwipeableViewPager viewpager) {
    this.rootView = rootView;
    this.back = back;
    this.cloud = cloud;
    this.maskView = maskView;
    this.more = more;
    this.newNote = newNote;
    this.normalToolbar = normalToolbar;
    this.selectAll = selectAll;
    this.selectCount = selectCount;
    this.selectToolbar = selectToolbar;
    this.tabView = tabView;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  /**
   * Same reference as getRoot, returned with its concrete ConstraintLayout type.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached tree; nothing is added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is this layout's own root and not parent.
    View root = inflater.inflate(AppResources.layout.activity_note_index, parent, false);
    if (attachToParent) {
      // Calls addView directly, so attachToParent true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteIndexBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break out of this block means the most recent lookup returned null, and id still holds
    // that lookup's id for the error message.
    missingId: {
      id = AppResources.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.cloud;
      ImageView cloud = ViewBindings.findChildViewById(rootView, id);
      if (cloud == null) {
        break missingId;
      }

      // maskView, tabView and viewpager are camelCase or unseparated ids in the layout, so these
      // references must match those exact spellings.
      id = AppResources.id.maskView;
      BLFrameLayout maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = AppResources.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = AppResources.id.new_note;
      ImageView newNote = ViewBindings.findChildViewById(rootView, id);
      if (newNote == null) {
        break missingId;
      }

      id = AppResources.id.normal_toolbar;
      LinearLayout normalToolbar = ViewBindings.findChildViewById(rootView, id);
      if (normalToolbar == null) {
        break missingId;
      }

      id = AppResources.id.select_all;
      ImageView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = AppResources.id.select_count;
      TextView selectCount = ViewBindings.findChildViewById(rootView, id);
      if (selectCount == null) {
        break missingId;
      }

      id = AppResources.id.select_toolbar;
      LinearLayoutCompat selectToolbar = ViewBindings.findChildViewById(rootView, id);
      if (selectToolbar == null) {
        break missingId;
      }

      // As with every lookup, a view found under this id but of a different class throws
      // ClassCastException at assignment rather than being reported as missing.
      id = AppResources.id.tabView;
      MaskTabView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.id.viewpager;
      NonSwipeableViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Runs only when all twelve lookups succeeded; the root cast fails with ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new ActivityNoteIndexBinding((ConstraintLayout) rootView, back, cloud, maskView, more,
          newNote, normalToolbar, selectAll, selectCount, selectToolbar, tabView, toolbar,
          viewpager);
    }
    // Converts the id left by the break into its package:type/entry name; for example, a layout
    // lacking viewpager yields a message ending in :id/viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
