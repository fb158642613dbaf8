/*
 * Wraps the item_rv_video_list row, a ConstraintLayout that holds image views, text views, a
 * BLTextView, a LinearLayout, a Barrier and two plain Views. inflate inflates that layout and
 * delegates to bind, which resolves eleven children by ID in declaration order and passes them to
 * the constructor together with the cast root. If any ID is absent, bind stops at the first one
 * and throws a NullPointerException naming it. A layout edit that removes or renames one of these
 * IDs therefore fails as soon as the row is bound, not later as a null field.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.R;
import com.noober.background.view.BLTextView;

public final class ItemRvVideoListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper, but still a View with an ID, so bind requires it like any other
   * child.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final ImageView ivChangeName;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final ImageFilterView ivIcon;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llDefinition;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final BLTextView videoDurationTv;

  /**
   * Typed only as View, so only View methods such as listeners or visibility are available without
   * a cast.
   */
  @NonNull
  public final View viewItemClick;

  @NonNull
  public final View viewLine;

  /**
   * Takes all eleven views in a fixed positional order that must match the call in bind; several
   * share the ImageView or View type, so swapped arguments would still compile.
   */
  public ItemRvVideoListBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier1,
      @NonNull ImageView ivChangeName, @NonNull ImageView ivChoose,
      @NonNull ImageFilterView ivIcon, @NonNull ImageView ivMore,
      @NonNull LinearLayout llDefinition, @NonNull TextView tvInfo, @NonNull TextView tvTitle,
      @NonNull BLTextView videoDurationTv, @NonNull View viewItemClick, @NonNull View viewLine) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.ivChangeName = ivChangeName;
    this.ivChoose = ivChoose;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.llDefinition = llDefinition;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
    this.videoDurationTv = videoDurationTv;
    this.viewItemClick = viewItemClick;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; adding to it happens below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvVideoListBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if only ivMore is absent, the first four lookups succeed, id becomes
    // R.id.ivMore, that search returns null, and the break keeps this value for the message. Later
    // IDs such as tvInfo are never checked.
    missingId: {
      id = R.id.barrier1;
      // The local is named barrier while the field is barrier1; both hold the view found at
      // R.id.barrier1.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.ivChangeName;
      ImageView ivChangeName = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeName == null) {
        break missingId;
      }

      id = R.id.ivChoose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageFilterView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.llDefinition;
      LinearLayout llDefinition = ViewBindings.findChildViewById(rootView, id);
      if (llDefinition == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoDurationTv;
      // Any view at this ID that is not a BLTextView or a subclass makes the assignment throw
      // ClassCastException.
      BLTextView videoDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationTv == null) {
        break missingId;
      }

      id = R.id.viewItemClick;
      View viewItemClick = ViewBindings.findChildViewById(rootView, id);
      if (viewItemClick == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new ItemRvVideoListBinding((ConstraintLayout) rootView, barrier, ivChangeName,
          ivChoose, ivIcon, ivMore, llDefinition, tvInfo, tvTitle, videoDurationTv, viewItemClick,
          viewLine);
    }
    // Reports the resource name of the ID left in id by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
