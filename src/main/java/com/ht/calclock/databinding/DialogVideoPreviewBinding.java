/*
 * Gives typed access to the views of the dialog_video_preview layout, whose root is a FrameLayout.
 * inflate builds the tree and always ends in bind. bind finds eighteen required descendants in a
 * fixed order and stops at the first one that is absent. The fields are then filled once through
 * the constructor. Callers read controls such as the seek bar, the time labels, the view pager and
 * the item rows from these fields, not by searching the tree again.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.ht.calclock.AppResources;
import com.noober.background.view.BLImageView;

public final class DialogVideoPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final LinearLayoutCompat bottomContainer;

  @NonNull
  public final BLImageView changeScreenButton;

  @NonNull
  public final ConstraintLayout controllerContainer;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final LinearLayoutCompat itemDelete;

  @NonNull
  public final LinearLayoutCompat itemTransfer;

  @NonNull
  public final LinearLayoutCompat itemUnMask;

  @NonNull
  public final LottieAnimationView guideAnimation;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final AppCompatImageView selectButton;

  @NonNull
  public final LinearLayoutCompat shareItem;

  @NonNull
  public final ConstraintLayout timeContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat toolbar;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final BLImageView voiceControlButton;

  /**
   * Takes nineteen views positionally. Five parameters share LinearLayoutCompat, three share
   * TextView, and two each share AppCompatImageView, ConstraintLayout and BLImageView. A
   * misordered argument list in bind would still compile but would put the wrong view in a field,
   * so the order here and in bind must be changed together.
   */
  public DialogVideoPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull LinearLayoutCompat bottomContainer,
      @NonNull BLImageView changeScreenButton, @NonNull ConstraintLayout controllerContainer,
      @NonNull TextView currentTime, @NonNull LinearLayoutCompat itemDelete,
      @NonNull LinearLayoutCompat itemTransfer, @NonNull LinearLayoutCompat itemUnMask,
      @NonNull LottieAnimationView guideAnimation, @NonNull SeekBar progress,
      @NonNull AppCompatImageView selectButton, @NonNull LinearLayoutCompat shareItem,
      @NonNull ConstraintLayout timeContainer, @NonNull TextView title,
      @NonNull LinearLayoutCompat toolbar, @NonNull TextView totalTime,
      @NonNull ViewPager2 viewPager, @NonNull BLImageView voiceControlButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomContainer = bottomContainer;
    this.changeScreenButton = changeScreenButton;
    this.controllerContainer = controllerContainer;
    this.currentTime = currentTime;
    this.itemDelete = itemDelete;
    this.itemTransfer = itemTransfer;
    this.itemUnMask = itemUnMask;
    this.guideAnimation = guideAnimation;
    this.progress = progress;
    this.selectButton = selectButton;
    this.shareItem = shareItem;
    this.timeContainer = timeContainer;
    this.title = title;
    this.toolbar = toolbar;
    this.totalTime = totalTime;
    this.viewPager = viewPager;
    this.voiceControlButton = voiceControlButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent. No container layout parameters are applied,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's root, which bind
    // needs. When a parent is given, it still shapes the root's layout parameters. Manual
    // attachment follows only on request and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.dialog_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Breaking out of this block skips the constructor call and falls into the error code below.
    // id is reassigned before each lookup, so it always names the most recent lookup, which is the
    // one that failed.
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants for the id and returns null
      // when none matches. Its result is cast to the declared type on assignment, so a matching
      // view of another class fails with ClassCastException rather than a null.
      id = AppResources.id.back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = AppResources.id.bottom_container;
      LinearLayoutCompat bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = AppResources.id.change_screen;
      BLImageView changeScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (changeScreenButton == null) {
        break missingId;
      }

      id = AppResources.id.controller_container;
      ConstraintLayout controllerContainer = ViewBindings.findChildViewById(rootView, id);
      if (controllerContainer == null) {
        break missingId;
      }

      id = AppResources.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = AppResources.id.itemDelete;
      LinearLayoutCompat itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = AppResources.id.itemTransfer;
      LinearLayoutCompat itemTransfer = ViewBindings.findChildViewById(rootView, id);
      if (itemTransfer == null) {
        break missingId;
      }

      id = AppResources.id.itemUnMask;
      LinearLayoutCompat itemUnMask = ViewBindings.findChildViewById(rootView, id);
      if (itemUnMask == null) {
        break missingId;
      }

      id = AppResources.id.lot_guide;
      LottieAnimationView guideAnimation = ViewBindings.findChildViewById(rootView, id);
      if (guideAnimation == null) {
        break missingId;
      }

      // The local name matches the field it fills and does not clash with the id constant it is
      // looked up by.
      id = AppResources.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = AppResources.id.select;
      AppCompatImageView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = AppResources.id.shareItem;
      LinearLayoutCompat shareItem = ViewBindings.findChildViewById(rootView, id);
      if (shareItem == null) {
        break missingId;
      }

      id = AppResources.id.time_container;
      ConstraintLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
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

      id = AppResources.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = AppResources.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = AppResources.id.voice_control;
      BLImageView voiceControlButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceControlButton == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded. The root is cast to FrameLayout here,
      // so a root of any other type fails with ClassCastException even though every child was
      // found.
      return new DialogVideoPreviewBinding((FrameLayout) rootView, backButton, bottomContainer,
          changeScreenButton, controllerContainer, currentTime, itemDelete, itemTransfer,
          itemUnMask, guideAnimation, progress, selectButton, shareItem, timeContainer, title,
          toolbar, totalTime, viewPager, voiceControlButton);
    }
    // getResourceName gives the full resource name for the failed id. For example, if title is
    // absent, the thirteen lookups before it have passed, id holds title's id, and its name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException so the error signals a null required view,
    // not a general state error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
