/*
 * Holds typed references to the twenty views of the video_layout_cover layout plus its
 * RelativeLayout root, so callers reach them without repeated lookups. Either inflate overload
 * creates the view tree and hands it to bind. bind looks up each id below the root in a fixed
 * order, then either builds the binding or throws naming the first id it could not find. All
 * fields are final and set once in the constructor, and the binding keeps no other state.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

import moe.codeest.enviews.ENDownloadView;

/**
 * Instances come from bind or the inflate overloads; the public constructor performs no checks, so
 * passing views to it directly skips bind's presence and type checks.
 */
public final class VideoLayoutCoverBinding implements ViewBinding {
  /**
   * The same object that getRoot and getRootLayout return; bind casts the bound view to
   * RelativeLayout, so the layout root must be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final ProgressBar bottomProgressbar;

  @NonNull
  public final TextView current;

  @NonNull
  public final ConstraintLayout errorCl;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView imageViewEmpty;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * bind's assignment checks this view's type, so the view with id loading must be an
   * ENDownloadView or a subclass of it.
   */
  @NonNull
  public final ENDownloadView loading;

  @NonNull
  public final ImageView lockScreen;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final ImageView smallClose;

  /**
   * Declared as AppCompatImageView, narrower than the ImageView fields; a view under id start that
   * is not an AppCompatImageView makes bind fail with ClassCastException rather than with the
   * missing-view exception.
   */
  @NonNull
  public final AppCompatImageView start;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final TextView textViewEmptyDes;

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  /**
   * Stores the references without checking them; bind is the path that ensures each one is
   * non-null.
   */
  public VideoLayoutCoverBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView backTiny, @NonNull ProgressBar bottomProgressbar,
      @NonNull TextView current, @NonNull ConstraintLayout errorCl, @NonNull ImageView fullscreen,
      @NonNull ImageView imageViewEmpty, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutTop, @NonNull ENDownloadView loading,
      @NonNull ImageView lockScreen, @NonNull SeekBar progress, @NonNull ImageView smallClose,
      @NonNull AppCompatImageView start, @NonNull FrameLayout surfaceContainer,
      @NonNull TextView textViewEmptyDes, @NonNull RelativeLayout thumb,
      @NonNull ImageView thumbImage, @NonNull TextView title, @NonNull TextView total) {
    this.rootView = rootView;
    this.back = back;
    this.backTiny = backTiny;
    this.bottomProgressbar = bottomProgressbar;
    this.current = current;
    this.errorCl = errorCl;
    this.fullscreen = fullscreen;
    this.imageViewEmpty = imageViewEmpty;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.loading = loading;
    this.lockScreen = lockScreen;
    this.progress = progress;
    this.smallClose = smallClose;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.textViewEmptyDes = textViewEmptyDes;
    this.thumb = thumb;
    this.thumbImage = thumbImage;
    this.title = title;
    this.total = total;
  }

  /**
   * Returns the root with its concrete RelativeLayout type, while getRoot meets the ViewBinding
   * contract with the wider View type; both give the same object.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLayoutCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLayoutCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the layout's own
    // root rather than the parent; the parent, if any, only supplies layout params here, and
    // adding happens below.
    View root = inflater.inflate(AppResources.layout.video_layout_cover, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so callers
    // must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first missing view; for example, if back is found
   * but back_tiny is not, id still holds AppResources.id.back_tiny when the break fires, so the
   * exception names back_tiny and no later view is searched.
   */
  @NonNull
  public static VideoLayoutCoverBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw; the label shares
    // its name with the String below, which Java allows because labels have their own namespace.
    missingId: {
      id = AppResources.id.back;
      // findChildViewById searches the root's descendants, not the root itself. Its generic return
      // is cast to the declared type on assignment, so a view of the wrong type throws
      // ClassCastException here instead of reaching the null check.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.back_tiny;
      ImageView backTiny = ViewBindings.findChildViewById(rootView, id);
      if (backTiny == null) {
        break missingId;
      }

      id = AppResources.id.bottom_progressbar;
      ProgressBar bottomProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressbar == null) {
        break missingId;
      }

      id = AppResources.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = AppResources.id.errorCl;
      ConstraintLayout errorCl = ViewBindings.findChildViewById(rootView, id);
      if (errorCl == null) {
        break missingId;
      }

      id = AppResources.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = AppResources.id.imageViewEmpty;
      ImageView imageViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEmpty == null) {
        break missingId;
      }

      id = AppResources.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = AppResources.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = AppResources.id.loading;
      ENDownloadView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = AppResources.id.lock_screen;
      ImageView lockScreen = ViewBindings.findChildViewById(rootView, id);
      if (lockScreen == null) {
        break missingId;
      }

      id = AppResources.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = AppResources.id.small_close;
      ImageView smallClose = ViewBindings.findChildViewById(rootView, id);
      if (smallClose == null) {
        break missingId;
      }

      id = AppResources.id.start;
      AppCompatImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = AppResources.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = AppResources.id.textViewEmptyDes;
      TextView textViewEmptyDes = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmptyDes == null) {
        break missingId;
      }

      id = AppResources.id.thumb;
      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = AppResources.id.thumbImage;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast throws ClassCastException if the
      // root view is not a RelativeLayout.
      return new VideoLayoutCoverBinding((RelativeLayout) rootView, back, backTiny, bottomProgressbar,
          current, errorCl, fullscreen, imageViewEmpty, layoutBottom, layoutTop, loading, lockScreen,
          progress, smallClose, start, surfaceContainer, textViewEmptyDes, thumb, thumbImage, title,
          total);
    }
    // id is the last id assigned before the break, and getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
