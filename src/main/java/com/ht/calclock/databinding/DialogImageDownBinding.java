/*
 * Inflates the dialog_image_down layout and holds typed references to fifteen of its child views
 * plus its BLConstraintLayout root. Either inflate overload inflates the layout and hands the root
 * to bind, which looks up each child by resource ID and passes the results to the constructor. The
 * constructor only stores its arguments, so the lookups in bind are the only place where the views
 * are checked to exist. If any lookup returns null, bind throws instead of building a partial
 * binding.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ht.calclock.AppResources;
import com.noober.background.view.BLConstraintLayout;

/**
 * Every field is final and set once by the constructor, so an instance stays tied to the one view
 * tree it was built from; each inflate or bind call yields a new instance.
 */
public final class DialogImageDownBinding implements ViewBinding {
  /**
   * Typed as BLConstraintLayout rather than View because bind casts the root to that type, and
   * getRoot hands it back with the same narrower type.
   */
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final TextView allSizeBtn;

  @NonNull
  public final Group groupIng;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final LottieAnimationView ivIng;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final RelativeLayout rlFold;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final TextView selectAllBtn;

  @NonNull
  public final TextView sortByBtn;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvFoldName;

  @NonNull
  public final TextView tvFoldTip;

  @NonNull
  public final TextView tvIng;

  public DialogImageDownBinding(@NonNull BLConstraintLayout rootView,
      @NonNull TextView allSizeBtn, @NonNull Group groupIng, @NonNull ImageView ivClose,
      @NonNull ImageView ivDown, @NonNull ImageView ivFold, @NonNull LottieAnimationView ivIng,
      @NonNull LottieAnimationView lottieAnimation, @NonNull RelativeLayout rlFold,
      @NonNull RecyclerView rvImage, @NonNull TextView selectAllBtn, @NonNull TextView sortByBtn,
      @NonNull TextView tvDown, @NonNull TextView tvFoldName, @NonNull TextView tvFoldTip,
      @NonNull TextView tvIng) {
    this.rootView = rootView;
    this.allSizeBtn = allSizeBtn;
    this.groupIng = groupIng;
    this.ivClose = ivClose;
    this.ivDown = ivDown;
    this.ivFold = ivFold;
    this.ivIng = ivIng;
    this.lottieAnimation = lottieAnimation;
    this.rlFold = rlFold;
    this.rvImage = rvImage;
    this.selectAllBtn = selectAllBtn;
    this.sortByBtn = sortByBtn;
    this.tvDown = tvDown;
    this.tvFoldName = tvFoldName;
    this.tvFoldTip = tvFoldTip;
    this.tvIng = tvIng;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached, and the caller must add it
    // to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but false keeps the
    // inflater from attaching; attaching is done by addView below instead. When attachToParent is
    // true the parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(AppResources.layout.dialog_image_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageDownBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup; a break leaves it on the ID that failed, so the
    // exception names the first missing view. Example: if allSizeBtn is found but groupIng is not,
    // id equals AppResources.id.groupIng when control reaches the message.
    int id;
    missingId: {
      id = AppResources.id.allSizeBtn;
      TextView allSizeBtn = ViewBindings.findChildViewById(rootView, id);
      if (allSizeBtn == null) {
        break missingId;
      }

      id = AppResources.id.groupIng;
      Group groupIng = ViewBindings.findChildViewById(rootView, id);
      if (groupIng == null) {
        break missingId;
      }

      id = AppResources.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The resource ID is iv_down while the field is ivDown, so a search for the field name alone
      // will not find the layout ID; the same holds for iv_fold.
      id = AppResources.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = AppResources.id.iv_fold;
      ImageView ivFold = ViewBindings.findChildViewById(rootView, id);
      if (ivFold == null) {
        break missingId;
      }

      id = AppResources.id.ivIng;
      LottieAnimationView ivIng = ViewBindings.findChildViewById(rootView, id);
      if (ivIng == null) {
        break missingId;
      }

      id = AppResources.id.lottieAnimation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = AppResources.id.rlFold;
      RelativeLayout rlFold = ViewBindings.findChildViewById(rootView, id);
      if (rlFold == null) {
        break missingId;
      }

      id = AppResources.id.rvImage;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = AppResources.id.selectAllBtn;
      TextView selectAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectAllBtn == null) {
        break missingId;
      }

      id = AppResources.id.sortByBtn;
      TextView sortByBtn = ViewBindings.findChildViewById(rootView, id);
      if (sortByBtn == null) {
        break missingId;
      }

      id = AppResources.id.tvDown;
      TextView tvDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDown == null) {
        break missingId;
      }

      id = AppResources.id.tvFoldName;
      TextView tvFoldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFoldName == null) {
        break missingId;
      }

      id = AppResources.id.tvFoldTip;
      TextView tvFoldTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFoldTip == null) {
        break missingId;
      }

      id = AppResources.id.tvIng;
      TextView tvIng = ViewBindings.findChildViewById(rootView, id);
      if (tvIng == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast throws ClassCastException if the
      // root passed in is not a BLConstraintLayout.
      return new DialogImageDownBinding((BLConstraintLayout) rootView, allSizeBtn, groupIng,
          ivClose, ivDown, ivFold, ivIng, lottieAnimation, rlFold, rvImage, selectAllBtn, sortByBtn,
          tvDown, tvFoldName, tvFoldTip, tvIng);
    }
    // getResourceName returns the full package:type/entry form, which puts the missing view's
    // layout name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
