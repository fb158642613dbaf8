/*
 * Binds the audio preview dialog layout to typed fields: twenty-two child views ranging from image
 * views and containers to a Material Slider and text labels. Both inflate overloads inflate the
 * layout and delegate to bind. bind looks up the child views in a fixed order and passes them,
 * with the root, to the constructor. Every field is final and assigned only in the constructor, so
 * a binding reflects the single view tree it was built from. Inflating again creates a separate
 * tree and a separate binding.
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

public final class DialogAudioPreviewBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the view it receives to ConstraintLayout, so this layout's root
   * must be that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final LinearLayoutCompat bottomContainer;

  /**
   * ImageFilterView comes from ConstraintLayout's utils package, so this binding depends on that
   * library as well as on the core widgets.
   */
  @NonNull
  public final ImageFilterView cover;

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

  @NonNull
  public final LinearLayoutCompat itemDelete;

  @NonNull
  public final LinearLayoutCompat itemTransfer;

  @NonNull
  public final LinearLayoutCompat itemUnMask;

  @NonNull
  public final ImageView navigationBar;

  @NonNull
  public final BLImageView next;

  @NonNull
  public final BLImageView play;

  @NonNull
  public final BLImageView pre;

  /**
   * A Material Components Slider, so callers work with float values and the Slider listener
   * interfaces rather than SeekBar's integer progress.
   */
  @NonNull
  public final Slider progress;

  @NonNull
  public final BLImageView select;

  @NonNull
  public final LinearLayoutCompat shareItem;

  @NonNull
  public final LinearLayoutCompat timeContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat toolbar;

  @NonNull
  public final TextView totalTime;

  /**
   * Arguments are positional, and several share a type: next, play, pre and select are all
   * BLImageView, and six parameters are LinearLayoutCompat. A swapped argument would still compile
   * but would bind a field to the wrong view, so bind must pass them in exactly this order.
   */
  public DialogAudioPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull LinearLayoutCompat bottomContainer,
      @NonNull ImageFilterView cover, @NonNull FrameLayout coverContainer,
      @NonNull FrameLayout coverImageContainer, @NonNull ImageView coverPlaceholder,
      @NonNull TextView currentTime, @NonNull LinearLayoutCompat errorContainer,
      @NonNull LinearLayoutCompat itemDelete, @NonNull LinearLayoutCompat itemTransfer,
      @NonNull LinearLayoutCompat itemUnMask, @NonNull ImageView navigationBar,
      @NonNull BLImageView next, @NonNull BLImageView play, @NonNull BLImageView pre,
      @NonNull Slider progress, @NonNull BLImageView select, @NonNull LinearLayoutCompat shareItem,
      @NonNull LinearLayoutCompat timeContainer, @NonNull TextView title,
      @NonNull LinearLayoutCompat toolbar, @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.back = back;
    this.bottomContainer = bottomContainer;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.coverImageContainer = coverImageContainer;
    this.coverPlaceholder = coverPlaceholder;
    this.currentTime = currentTime;
    this.errorContainer = errorContainer;
    this.itemDelete = itemDelete;
    this.itemTransfer = itemTransfer;
    this.itemUnMask = itemUnMask;
    this.navigationBar = navigationBar;
    this.next = next;
    this.play = play;
    this.pre = pre;
    this.progress = progress;
    this.select = select;
    this.shareItem = shareItem;
    this.timeContainer = timeContainer;
    this.title = title;
    this.toolbar = toolbar;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are inferred from a container and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot must be false here so inflate returns the dialog layout's root rather than
    // parent, which is what bind expects to search and cast.
    View root = inflater.inflate(R.layout.dialog_audio_preview, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly and would
    // otherwise throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioPreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // The twenty-two lookups run top to bottom, and the first null exits the block. The exception
    // therefore names only the earliest missing view: a layout lacking both cover and progress
    // reports cover.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayoutCompat bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageFilterView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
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
      BLImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play;
      BLImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.pre;
      BLImageView pre = ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.progress;
      // findChildViewById is generic, so the cast to Slider happens at this assignment. A view of
      // another class under this id fails here with ClassCastException rather than returning null.
      Slider progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.select;
      BLImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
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

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout. The argument
      // order must match the constructor exactly.
      return new DialogAudioPreviewBinding((ConstraintLayout) rootView, back, bottomContainer,
          cover, coverContainer, coverImageContainer, coverPlaceholder, currentTime, errorContainer,
          itemDelete, itemTransfer, itemUnMask, navigationBar, next, play, pre, progress, select,
          shareItem, timeContainer, title, toolbar, totalTime);
    }
    // Turns the id left by the failed lookup into a name such as package:id/total_time, so the
    // exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
