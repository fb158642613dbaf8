/*
 * View binding for the all-previews screen: inflate builds R.layout.activity_all_previews and
 * hands the root to bind. bind finds each required child by id, wraps the included title bar in
 * its own binding and builds the holder. It throws NullPointerException naming the first id it
 * cannot find, so a constructed binding has every view. The root also serves as mainLayout.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.R;
import com.ht.calclock.widget.masktab.MaskTabView;
import com.selnotra.downloader.widget.masktab.NonSwipeableViewPager;
import com.noober.background.view.BLView;

public final class ActivityAllPreviewsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView importIv;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final BLView maskView;

  @NonNull
  public final MaskTabView tabView;

  /**
   * Nested binding built from the included view found under R.id.tileBar, giving typed access to
   * the title bar's own children.
   */
  @NonNull
  public final IncludeBaseTitleBarBinding tileBar;

  @NonNull
  public final NonSwipeableViewPager viewPager;

  public ActivityAllPreviewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView importIv, @NonNull ConstraintLayout mainLayout,
      @NonNull BLView maskView, @NonNull MaskTabView tabView,
      @NonNull IncludeBaseTitleBarBinding tileBar, @NonNull NonSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.importIv = importIv;
    this.mainLayout = mainLayout;
    this.maskView = maskView;
    this.tabView = tabView;
    this.tileBar = tileBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllPreviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllPreviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent only supplies layout params; the root is added
    // by hand afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_all_previews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllPreviewsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.importIv;
      AppCompatImageView importIv = ViewBindings.findChildViewById(rootView, id);
      if (importIv == null) {
        break missingId;
      }

      // mainLayout is the root itself rather than a lookup, so it has no id check; a layout whose
      // root is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.maskView;
      BLView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.tabView;
      MaskTabView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tileBar;
      View tileBar = ViewBindings.findChildViewById(rootView, id);
      if (tileBar == null) {
        break missingId;
      }
      IncludeBaseTitleBarBinding binding_tileBar = IncludeBaseTitleBarBinding.bind(tileBar);

      id = R.id.viewPager;
      NonSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityAllPreviewsBinding((ConstraintLayout) rootView, importIv, mainLayout,
          maskView, tabView, binding_tileBar, viewPager);
    }
    // Turns the id left by the last lookup into its resource name; for example, if maskView is the
    // first absent view, the message ends in id/maskView and later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
