/*
 * Gives typed access to the views of the dialog_video_down layout. Both inflate overloads build
 * the view tree and pass its root to bind. bind finds twelve required descendants by id, reuses
 * the root itself as parentLayout, and passes them all to the constructor. A binding therefore
 * exists only after every view has been found. The fields are final and set once, so they keep the
 * references taken at bind time.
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

public final class DialogVideoDownBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final Group groupIng;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView downIcon;

  @NonNull
  public final ImageView foldIcon;

  @NonNull
  public final LottieAnimationView ingAnimation;

  /**
   * This view is not looked up by id. bind casts the root view itself into this field, so it
   * always refers to the same object as rootView.
   */
  @NonNull
  public final BLConstraintLayout parentLayout;

  @NonNull
  public final RelativeLayout foldLayout;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final TextView selectAllButton;

  @NonNull
  public final TextView downText;

  @NonNull
  public final TextView foldNameText;

  @NonNull
  public final TextView foldTipText;

  @NonNull
  public final TextView ingText;

  /**
   * Stores the given views without checking them. bind is the path that makes sure none of them is
   * null. Several parameters share a type, so swapping two arguments still compiles but wires the
   * wrong views.
   */
  public DialogVideoDownBinding(@NonNull BLConstraintLayout rootView, @NonNull Group groupIng,
      @NonNull ImageView closeIcon, @NonNull ImageView downIcon, @NonNull ImageView foldIcon,
      @NonNull LottieAnimationView ingAnimation, @NonNull BLConstraintLayout parentLayout,
      @NonNull RelativeLayout foldLayout, @NonNull RecyclerView imageList,
      @NonNull TextView selectAllButton, @NonNull TextView downText, @NonNull TextView foldNameText,
      @NonNull TextView foldTipText, @NonNull TextView ingText) {
    this.rootView = rootView;
    this.groupIng = groupIng;
    this.closeIcon = closeIcon;
    this.downIcon = downIcon;
    this.foldIcon = foldIcon;
    this.ingAnimation = ingAnimation;
    this.parentLayout = parentLayout;
    this.foldLayout = foldLayout;
    this.imageList = imageList;
    this.selectAllButton = selectAllButton;
    this.downText = downText;
    this.foldNameText = foldNameText;
    this.foldTipText = foldTipText;
    this.ingText = ingText;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout parameters and the
    // call returns the layout's own root for bind. Attaching happens separately below. When
    // attachToParent is true, the caller must pass a non-null parent, because addView is then
    // called on it.
    View root = inflater.inflate(AppResources.layout.dialog_video_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoDownBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump to the shared error path while id still holds
    // the id that failed. Setting id before each lookup is what keeps the error message accurate.
    missingId: {
      id = AppResources.id.groupIng;
      Group groupIng = ViewBindings.findChildViewById(rootView, id);
      if (groupIng == null) {
        break missingId;
      }

      id = AppResources.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = AppResources.id.iv_down;
      ImageView downIcon = ViewBindings.findChildViewById(rootView, id);
      if (downIcon == null) {
        break missingId;
      }

      id = AppResources.id.iv_fold;
      ImageView foldIcon = ViewBindings.findChildViewById(rootView, id);
      if (foldIcon == null) {
        break missingId;
      }

      id = AppResources.id.ivIng;
      LottieAnimationView ingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ingAnimation == null) {
        break missingId;
      }

      // The root is cast rather than searched. A root of another type fails here with
      // ClassCastException instead of the missing-view error.
      BLConstraintLayout parentLayout = (BLConstraintLayout) rootView;

      id = AppResources.id.rlFold;
      RelativeLayout foldLayout = ViewBindings.findChildViewById(rootView, id);
      if (foldLayout == null) {
        break missingId;
      }

      id = AppResources.id.rvImage;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = AppResources.id.selectAllBtn;
      TextView selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = AppResources.id.tvDown;
      TextView downText = ViewBindings.findChildViewById(rootView, id);
      if (downText == null) {
        break missingId;
      }

      id = AppResources.id.tvFoldName;
      TextView foldNameText = ViewBindings.findChildViewById(rootView, id);
      if (foldNameText == null) {
        break missingId;
      }

      id = AppResources.id.tvFoldTip;
      TextView foldTipText = ViewBindings.findChildViewById(rootView, id);
      if (foldTipText == null) {
        break missingId;
      }

      id = AppResources.id.tvIng;
      TextView ingText = ViewBindings.findChildViewById(rootView, id);
      if (ingText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view. The root is cast a second time for the
      // rootView field, so rootView and parentLayout are the same object.
      return new DialogVideoDownBinding((BLConstraintLayout) rootView, groupIng, closeIcon,
          downIcon, foldIcon, ingAnimation, parentLayout, foldLayout, imageList, selectAllButton,
          downText, foldNameText, foldTipText, ingText);
    }
    // Converts the numeric id into its resource name for the message. For example, if rvImage is
    // absent, the six lookups before it have passed, id holds rvImage's id, and that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
