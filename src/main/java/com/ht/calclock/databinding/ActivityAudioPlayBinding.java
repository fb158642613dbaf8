/*
 * View binding for the audio player screen: inflate builds R.layout.activity_audio_play and passes
 * the root to bind. bind fetches each required child by id in a fixed order and builds the holder
 * only when all of them are present. An absent view ends bind with a NullPointerException naming
 * the first missing id. Here the toolbar is a plain LinearLayoutCompat field, and no field other
 * than rootView refers to the root.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.ht.calclock.R;
import com.noober.background.view.BLImageView;

public final class ActivityAudioPlayBinding implements ViewBinding {
  /**
   * The inflated root, also returned by getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under R.id.back; several fields differ from their ids, so search the layout by id, not
   * by field name.
   */
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final LinearLayoutCompat bottomContainer;

  /**
   * ImageFilterView found under R.id.cover, distinct from the coverContainer and
   * coverImageContainer frames and the coverPlaceholder image.
   */
  @NonNull
  public final ImageFilterView coverImage;

  /**
   * coverContainer comes from R.id.cover_container and coverImageContainer from
   * R.id.cover_image_container; both are FrameLayouts with similar names, so they are easy to swap
   * by mistake in the constructor.
   */
  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final FrameLayout coverImageContainer;

  @NonNull
  public final ImageView coverPlaceholder;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final LinearLayoutCompat errorContainer;

  /**
   * itemDelete, itemTransfer, itemUnMask and shareItem are LinearLayoutCompat containers bound
   * from ids of the same names.
   */
  @NonNull
  public final LinearLayoutCompat itemDelete;

  @NonNull
  public final LinearLayoutCompat itemTransfer;

  @NonNull
  public final LinearLayoutCompat itemUnMask;

  /**
   * An ImageView in the layout found under R.id.navigation_bar.
   */
  @NonNull
  public final ImageView navigationBar;

  /**
   * BLImageView found under R.id.next.
   */
  @NonNull
  public final BLImageView nextButton;

  /**
   * BLImageView found under R.id.play.
   */
  @NonNull
  public final BLImageView playButton;

  /**
   * BLImageView found under R.id.pre.
   */
  @NonNull
  public final BLImageView previousButton;

  /**
   * Material Slider found under R.id.progress.
   */
  @NonNull
  public final Slider progressSlider;

  @NonNull
  public final LinearLayoutCompat shareItem;

  @NonNull
  public final LinearLayoutCompat timeContainer;

  @NonNull
  public final TextView title;

  /**
   * A LinearLayoutCompat looked up directly under R.id.toolbar, not wrapped in
   * IncludeBaseTitleBarBinding as the bookmark screen's toolbar is.
   */
  @NonNull
  public final LinearLayoutCompat toolbar;

  /**
   * Found under R.id.topRightBtn.
   */
  @NonNull
  public final AppCompatImageView topRightButton;

  @NonNull
  public final TextView totalTime;

  /**
   * Argument order must match the call at the end of bind. Many parameters share a type, such as
   * the LinearLayoutCompat containers and the BLImageView buttons, so a swap still compiles but
   * binds the wrong view.
   */
  public ActivityAudioPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull LinearLayoutCompat bottomContainer,
      @NonNull ImageFilterView coverImage, @NonNull FrameLayout coverContainer,
      @NonNull FrameLayout coverImageContainer, @NonNull ImageView coverPlaceholder,
      @NonNull TextView currentTime, @NonNull LinearLayoutCompat errorContainer,
      @NonNull LinearLayoutCompat itemDelete, @NonNull LinearLayoutCompat itemTransfer,
      @NonNull LinearLayoutCompat itemUnMask, @NonNull ImageView navigationBar,
      @NonNull BLImageView nextButton, @NonNull BLImageView playButton,
      @NonNull BLImageView previousButton, @NonNull Slider progressSlider,
      @NonNull LinearLayoutCompat shareItem, @NonNull LinearLayoutCompat timeContainer,
      @NonNull TextView title, @NonNull LinearLayoutCompat toolbar,
      @NonNull AppCompatImageView topRightButton, @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomContainer = bottomContainer;
    this.coverImage = coverImage;
    this.coverContainer = coverContainer;
    this.coverImageContainer = coverImageContainer;
    this.coverPlaceholder = coverPlaceholder;
    this.currentTime = currentTime;
    this.errorContainer = errorContainer;
    this.itemDelete = itemDelete;
    this.itemTransfer = itemTransfer;
    this.itemUnMask = itemUnMask;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.previousButton = previousButton;
    this.progressSlider = progressSlider;
    this.shareItem = shareItem;
    this.timeContainer = timeContainer;
    this.title = title;
    this.toolbar = toolbar;
    this.topRightButton = topRightButton;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so parent serves only for layout params; attaching happens by hand
    // afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_audio_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss: if both cover and title are absent,
      // the error names cover.
      id = R.id.back;
      // findChildViewById searches only the root's descendants and returns null rather than
      // throwing when none has the id, which is what sends control to the break.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayoutCompat bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageFilterView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover_image_container;
      FrameLayout coverImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverImageContainer == null) {
        break missingId;
      }

      id = R.id.cover_placeholder;
      ImageView coverPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (coverPlaceholder == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayoutCompat errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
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

      id = R.id.navigation_bar;
      ImageView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.next;
      BLImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play;
      BLImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.pre;
      BLImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.progress;
      Slider progressSlider = ViewBindings.findChildViewById(rootView, id);
      if (progressSlider == null) {
        break missingId;
      }

      id = R.id.shareItem;
      LinearLayoutCompat shareItem = ViewBindings.findChildViewById(rootView, id);
      if (shareItem == null) {
        break missingId;
      }

      id = R.id.time_container;
      LinearLayoutCompat timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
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

      id = R.id.topRightBtn;
      AppCompatImageView topRightButton = ViewBindings.findChildViewById(rootView, id);
      if (topRightButton == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; otherwise a ClassCastException
      // is thrown instead of the missing-view error.
      return new ActivityAudioPlayBinding((ConstraintLayout) rootView, backButton, bottomContainer,
          coverImage, coverContainer, coverImageContainer, coverPlaceholder, currentTime,
          errorContainer, itemDelete, itemTransfer, itemUnMask, navigationBar, nextButton,
          playButton, previousButton, progressSlider, shareItem, timeContainer, title, toolbar,
          topRightButton, totalTime);
    }
    // getResourceName turns the last assigned id into a name of the form package:id/entry; for
    // example, the message ends in id/total_time when only that final lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
