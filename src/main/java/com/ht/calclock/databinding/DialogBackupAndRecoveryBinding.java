/*
 * Binds the dialog_backup_and_recovery layout, whose root is a BLConstraintLayout, to typed
 * fields. inflate creates the view tree, and bind resolves seven children by id in a fixed order.
 * The binding exposes two LottieAnimationView instances, a ProgressBar, several TextViews
 * including okBtn and tipsTv, and a BLLinearLayout. bind throws a NullPointerException naming the
 * first id in that order that is missing.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ht.calclock.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;

public final class DialogBackupAndRecoveryBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  /**
   * Looked up with the id bottomLl, not bottomLayout.
   */
  @NonNull
  public final BLLinearLayout bottomLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LottieAnimationView lottieView2;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final ProgressBar scheduleBar;

  @NonNull
  public final TextView scheduleTv;

  @NonNull
  public final TextView tipsTv;

  /**
   * Stores the eight references as given; only bind checks that each one exists.
   */
  public DialogBackupAndRecoveryBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLLinearLayout bottomLayout, @NonNull LottieAnimationView lottieView,
      @NonNull LottieAnimationView lottieView2, @NonNull TextView okBtn,
      @NonNull ProgressBar scheduleBar, @NonNull TextView scheduleTv, @NonNull TextView tipsTv) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.lottieView = lottieView;
    this.lottieView2 = lottieView2;
    this.okBtn = okBtn;
    this.scheduleBar = scheduleBar;
    this.scheduleTv = scheduleTv;
    this.tipsTv = tipsTv;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackupAndRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupAndRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the return value is the layout root. When attachToParent
    // is true the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_backup_and_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupAndRecoveryBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so that, on a break, the message names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.bottomLl;
      BLLinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.lottieView;
      // lottieView and lottieView2 have separate ids, and both must be present.
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.lottieView2;
      LottieAnimationView lottieView2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieView2 == null) {
        break missingId;
      }

      id = R.id.okBtn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.scheduleBar;
      ProgressBar scheduleBar = ViewBindings.findChildViewById(rootView, id);
      if (scheduleBar == null) {
        break missingId;
      }

      id = R.id.scheduleTv;
      TextView scheduleTv = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTv == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top view is not a
      // BLConstraintLayout.
      return new DialogBackupAndRecoveryBinding((BLConstraintLayout) rootView, bottomLayout,
          lottieView, lottieView2, okBtn, scheduleBar, scheduleTv, tipsTv);
    }
    // Example: if scheduleBar is missing, the first four lookups succeed, id stays
    // R.id.scheduleBar, and the exception text ends with its package:id/scheduleBar resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
