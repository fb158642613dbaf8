/*
 * Binds the dialog_file_processing_process layout, which holds a cancel TextView, a
 * LottieAnimationView and a schedule TextView, to typed fields. The inflate overloads create the
 * tree and delegate to bind. bind resolves the three children by id, then casts the root to
 * BLConstraintLayout before building the immutable holder.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ht.calclock.AppResources;
import com.noober.background.view.BLConstraintLayout;

public final class DialogFileProcessingProcessBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final LottieAnimationView latView;

  @NonNull
  public final TextView scheduleTv;

  public DialogFileProcessingProcessBinding(@NonNull BLConstraintLayout rootView,
      @NonNull TextView cancelBtn, @NonNull LottieAnimationView latView,
      @NonNull TextView scheduleTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.latView = latView;
    this.scheduleTv = scheduleTv;
  }

  @NonNull
  public BLConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Exposes the typed rootView as a plain View for code that only knows the ViewBinding interface.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFileProcessingProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileProcessingProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument to inflate is false even when attachToParent is true, so adding to the
    // parent happens only through addView below. A null parent with attachToParent true fails
    // there with NullPointerException.
    View root = inflater.inflate(AppResources.layout.dialog_file_processing_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileProcessingProcessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The first failed lookup jumps past the constructor call; cancelBtn is checked first, then
    // latView, then scheduleTv.
    missingId: {
      id = AppResources.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = AppResources.id.latView;
      LottieAnimationView latView = ViewBindings.findChildViewById(rootView, id);
      if (latView == null) {
        break missingId;
      }

      id = AppResources.id.scheduleTv;
      TextView scheduleTv = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTv == null) {
        break missingId;
      }

      // Only the root is cast; a root of any other type raises ClassCastException even when all
      // three children were found.
      return new DialogFileProcessingProcessBinding((BLConstraintLayout) rootView, cancelBtn,
          latView, scheduleTv);
    }
    // id keeps the value of the failed lookup, which is converted to its resource name for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
