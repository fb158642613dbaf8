/*
 * Gathers the video player screen's views from the activity_video_player layout into one holder of
 * final fields. These include a toolbar with back, title and a top-right button, a ViewPager2, a
 * SeekBar with current and total time labels, screen and voice toggles, action items and a Lottie
 * guide. Both inflate overloads end in bind, which looks up twenty required children by id in a
 * fixed order and then builds the binding around the root FrameLayout. If any child is absent, the
 * first such id is turned into its resource name and thrown as a NullPointerException.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.ht.calclock.R;
import com.noober.background.view.BLImageView;

/**
 * The root appears only as rootView; every other field is a descendant that bind found by id.
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final LinearLayoutCompat bottomContainer;

  @NonNull
  public final BLImageView changeScreen;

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
  public final LottieAnimationView lotGuide;

  @NonNull
  public final ImageView navigationBar;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final LinearLayoutCompat shareItem;

  @NonNull
  public final ImageView statusBar;

  @NonNull
  public final ConstraintLayout timeContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat toolbar;

  @NonNull
  public final AppCompatImageView topRightBtn;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final BLImageView voiceControl;

  /**
   * Stores the twenty-one views as given, with no checks. bind is the path that ensures each one
   * was actually found under the root.
   */
  public ActivityVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView back, @NonNull LinearLayoutCompat bottomContainer,
      @NonNull BLImageView changeScreen, @NonNull ConstraintLayout controllerContainer,
      @NonNull TextView currentTime, @NonNull LinearLayoutCompat itemDelete,
      @NonNull LinearLayoutCompat itemTransfer, @NonNull LinearLayoutCompat itemUnMask,
      @NonNull LottieAnimationView lotGuide, @NonNull ImageView navigationBar,
      @NonNull SeekBar progress, @NonNull LinearLayoutCompat shareItem,
      @NonNull ImageView statusBar, @NonNull ConstraintLayout timeContainer,
      @NonNull TextView title, @NonNull LinearLayoutCompat toolbar,
      @NonNull AppCompatImageView topRightBtn, @NonNull TextView totalTime,
      @NonNull ViewPager2 viewPager, @NonNull BLImageView voiceControl) {
    this.rootView = rootView;
    this.back = back;
    this.bottomContainer = bottomContainer;
    this.changeScreen = changeScreen;
    this.controllerContainer = controllerContainer;
    this.currentTime = currentTime;
    this.itemDelete = itemDelete;
    this.itemTransfer = itemTransfer;
    this.itemUnMask = itemUnMask;
    this.lotGuide = lotGuide;
    this.navigationBar = navigationBar;
    this.progress = progress;
    this.shareItem = shareItem;
    this.statusBar = statusBar;
    this.timeContainer = timeContainer;
    this.title = title;
    this.toolbar = toolbar;
    this.topRightBtn = topRightBtn;
    this.totalTime = totalTime;
    this.viewPager = viewPager;
    this.voiceControl = voiceControl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot false makes inflate return the layout root instead of parent, and passing parent
   * still yields proper layout params. The manual addView that follows requires a non-null parent
   * when attachToParent is true.
   */
  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The block ends in a return, so the code after it runs only through a break.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Ids here mix snake_case (bottom_container) and camelCase (itemDelete), while the fields
      // are all camelCase. An error message uses the layout's spelling, such as bottom_container,
      // not the field name.
      id = R.id.bottom_container;
      LinearLayoutCompat bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.change_screen;
      BLImageView changeScreen = ViewBindings.findChildViewById(rootView, id);
      if (changeScreen == null) {
        break missingId;
      }

      id = R.id.controller_container;
      ConstraintLayout controllerContainer = ViewBindings.findChildViewById(rootView, id);
      if (controllerContainer == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.itemDelete;
      LinearLayoutCompat itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.itemTransfer;
      LinearLayoutCompat itemTransfer = ViewBindings.findChildViewById(rootView, id);
      if (itemTransfer == null) {
        break missingId;
      }

      id = R.id.itemUnMask;
      LinearLayoutCompat itemUnMask = ViewBindings.findChildViewById(rootView, id);
      if (itemUnMask == null) {
        break missingId;
      }

      id = R.id.lot_guide;
      LottieAnimationView lotGuide = ViewBindings.findChildViewById(rootView, id);
      if (lotGuide == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      ImageView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.shareItem;
      LinearLayoutCompat shareItem = ViewBindings.findChildViewById(rootView, id);
      if (shareItem == null) {
        break missingId;
      }

      id = R.id.status_bar;
      ImageView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.time_container;
      ConstraintLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      // R.id.title is one app-wide constant that other bindings also use. The lookup stays within
      // this root's descendants, so only this layout's title view is returned.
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

      id = R.id.topRightBtn;
      AppCompatImageView topRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (topRightBtn == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.voice_control;
      BLImageView voiceControl = ViewBindings.findChildViewById(rootView, id);
      if (voiceControl == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root of another type passes every lookup
      // and then fails with ClassCastException rather than the missing-view message.
      return new ActivityVideoPlayerBinding((FrameLayout) rootView, back, bottomContainer,
          changeScreen, controllerContainer, currentTime, itemDelete, itemTransfer, itemUnMask,
          lotGuide, navigationBar, progress, shareItem, statusBar, timeContainer, title, toolbar,
          topRightBtn, totalTime, viewPager, voiceControl);
    }
    // Worked case: if lot_guide is absent, the eight lookups before it succeed and id is set to
    // R.id.lot_guide. The null check then breaks out, and the message ends in id/lot_guide.
    // navigation_bar and everything after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
