/*
 * Binds item_viewpager_video_player, a FrameLayout holding one SampleCoverVideo player. inflate
 * creates the layout, and bind finds the player by R.id.video_item_player, returning a holder with
 * the root and the player or throwing with that ID's resource name.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.R;
import com.ht.calclock.widget.SampleCoverVideo;

public final class ItemViewpagerVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The only required child; bind fails unless a SampleCoverVideo or subclass has this ID under
   * the root.
   */
  @NonNull
  public final SampleCoverVideo videoItemPlayer;

  public ItemViewpagerVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull SampleCoverVideo videoItemPlayer) {
    this.rootView = rootView;
    this.videoItemPlayer = videoItemPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewpagerVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewpagerVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; a true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.item_viewpager_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewpagerVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break can only leave id set to R.id.video_item_player.
    missingId: {
      id = R.id.video_item_player;
      SampleCoverVideo videoItemPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoItemPlayer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemViewpagerVideoPlayerBinding((FrameLayout) rootView, videoItemPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
