/*
 * Binds the views of the download-management layout to typed fields. The layout has a tab view and
 * a non-swipeable pager, a list, an empty state, a select-all and delete bottom bar, and an
 * included title bar. Both inflate methods end in bind, which checks 20 child ids in a fixed order
 * and then casts the root for main. The constructor runs only when every lookup succeeds.
 * Otherwise bind throws a NullPointerException naming the first id that was not found. The title
 * bar field is filled from the view whose id is tileBar.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ht.calclock.AppResources;
import com.ht.calclock.widget.masktab.MaskTabView;
import com.selnotra.downloader.widget.masktab.NonSwipeableViewPager;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class ActivityDownloadManagementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final LinearLayout cancelLl;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final NonSwipeableViewPager downloadPage;

  /**
   * A ConstraintLayout Group, which is itself a View, so bind finds it by id like any other child.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final BLTextView emptyTitleTv;

  @NonNull
  public final LottieAnimationView gifImg;

  @NonNull
  public final TextView howDownloadVideoTv;

  @NonNull
  public final AppCompatImageView iv;

  /**
   * Typed as plain View because only its id is needed for the lookup, not any subclass behaviour.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View lineWithShadow;

  /**
   * Always the same object as rootView, because bind fills both from the one cast of the root.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final BLView maskView;

  @NonNull
  public final ImageView picImg;

  @NonNull
  public final BLTextView powerSavingOptimizationTv;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ImageView selectAllImg;

  @NonNull
  public final LinearLayout selectAllLl;

  @NonNull
  public final MaskTabView tabDownload;

  /**
   * Filled from the constructor's tileBar parameter, which bind takes from the view with id
   * tileBar.
   */
  @NonNull
  public final IncludeBaseTitleBarBinding titleBar;

  /**
   * Parameters follow the field order, and bind passes its lookups in that same order. Values are
   * stored without checks, so only bind guarantees they are non-null.
   */
  public ActivityDownloadManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull LinearLayout cancelLl,
      @NonNull CardView cardView, @NonNull LinearLayout deleteLl,
      @NonNull NonSwipeableViewPager downloadPage, @NonNull Group emptyGroup,
      @NonNull BLTextView emptyTitleTv, @NonNull LottieAnimationView gifImg,
      @NonNull TextView howDownloadVideoTv, @NonNull AppCompatImageView iv, @NonNull View line,
      @NonNull View lineWithShadow, @NonNull ConstraintLayout main, @NonNull BLView maskView,
      @NonNull ImageView picImg, @NonNull BLTextView powerSavingOptimizationTv,
      @NonNull RecyclerView rvList, @NonNull ImageView selectAllImg,
      @NonNull LinearLayout selectAllLl, @NonNull MaskTabView tabDownload,
      @NonNull IncludeBaseTitleBarBinding tileBar) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.cancelLl = cancelLl;
    this.cardView = cardView;
    this.deleteLl = deleteLl;
    this.downloadPage = downloadPage;
    this.emptyGroup = emptyGroup;
    this.emptyTitleTv = emptyTitleTv;
    this.gifImg = gifImg;
    this.howDownloadVideoTv = howDownloadVideoTv;
    this.iv = iv;
    this.line = line;
    this.lineWithShadow = lineWithShadow;
    this.main = main;
    this.maskView = maskView;
    this.picImg = picImg;
    this.powerSavingOptimizationTv = powerSavingOptimizationTv;
    this.rvList = rvList;
    this.selectAllImg = selectAllImg;
    this.selectAllLl = selectAllLl;
    this.tabDownload = tabDownload;
    // The parameter named tileBar is what sets the titleBar field.
    this.titleBar = tileBar;
  }

  /**
   * Returns the root with its concrete ConstraintLayout type, saving callers a cast from getRoot.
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
  public static ActivityDownloadManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it while
    // the attach happens separately below. With attachToParent true, a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(AppResources.layout.activity_download_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadManagementBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps past the return to the throw, with id holding the id that failed.
    // The lookup order decides which view is reported when several are missing. If both rvList and
    // tabDownload are absent, rvList is named because it is checked first.
    missingId: {
      id = AppResources.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = AppResources.id.cancelLl;
      LinearLayout cancelLl = ViewBindings.findChildViewById(rootView, id);
      if (cancelLl == null) {
        break missingId;
      }

      id = AppResources.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = AppResources.id.deleteLl;
      LinearLayout deleteLl = ViewBindings.findChildViewById(rootView, id);
      if (deleteLl == null) {
        break missingId;
      }

      id = AppResources.id.downloadPage;
      NonSwipeableViewPager downloadPage = ViewBindings.findChildViewById(rootView, id);
      if (downloadPage == null) {
        break missingId;
      }

      id = AppResources.id.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = AppResources.id.emptyTitleTv;
      BLTextView emptyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleTv == null) {
        break missingId;
      }

      id = AppResources.id.gifImg;
      LottieAnimationView gifImg = ViewBindings.findChildViewById(rootView, id);
      if (gifImg == null) {
        break missingId;
      }

      id = AppResources.id.howDownloadVideoTv;
      TextView howDownloadVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (howDownloadVideoTv == null) {
        break missingId;
      }

      id = AppResources.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = AppResources.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = AppResources.id.lineWithShadow;
      View lineWithShadow = ViewBindings.findChildViewById(rootView, id);
      if (lineWithShadow == null) {
        break missingId;
      }

      // Not searched for: findChildViewById looks only among the root's children, so the root is
      // cast directly. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = AppResources.id.maskView;
      BLView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = AppResources.id.picImg;
      ImageView picImg = ViewBindings.findChildViewById(rootView, id);
      if (picImg == null) {
        break missingId;
      }

      id = AppResources.id.powerSavingOptimizationTv;
      BLTextView powerSavingOptimizationTv = ViewBindings.findChildViewById(rootView, id);
      if (powerSavingOptimizationTv == null) {
        break missingId;
      }

      id = AppResources.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = AppResources.id.selectAllImg;
      ImageView selectAllImg = ViewBindings.findChildViewById(rootView, id);
      if (selectAllImg == null) {
        break missingId;
      }

      id = AppResources.id.selectAllLl;
      LinearLayout selectAllLl = ViewBindings.findChildViewById(rootView, id);
      if (selectAllLl == null) {
        break missingId;
      }

      id = AppResources.id.tabDownload;
      MaskTabView tabDownload = ViewBindings.findChildViewById(rootView, id);
      if (tabDownload == null) {
        break missingId;
      }

      // This lookup uses the id tileBar, and its result feeds the titleBar field through the
      // nested binding.
      id = AppResources.id.tileBar;
      View tileBar = ViewBindings.findChildViewById(rootView, id);
      if (tileBar == null) {
        break missingId;
      }
      // Only the include's root is checked here, and the nested binding then binds the views
      // inside it.
      IncludeBaseTitleBarBinding binding_titleBar = IncludeBaseTitleBarBinding.bind(tileBar);

      return new ActivityDownloadManagementBinding((ConstraintLayout) rootView, bottomView,
          cancelLl, cardView, deleteLl, downloadPage, emptyGroup, emptyTitleTv, gifImg,
          howDownloadVideoTv, iv, line, lineWithShadow, main, maskView, picImg,
          powerSavingOptimizationTv, rvList, selectAllImg, selectAllLl, tabDownload, binding_titleBar);
    }
    // Converts the last tried id into its full resource name for the message. For example, if only
    // tabDownload is missing, the text ends in id/tabDownload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
