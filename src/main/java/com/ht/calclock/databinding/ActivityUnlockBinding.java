/*
 * Holds typed references to the activity_unlock layout's views, including custom calculator input
 * views, a keyboard RecyclerView and BL-styled tip views. Both inflate overloads end in bind,
 * which resolves twelve children by id in a fixed order. bind also uses the root itself as both
 * rootView and main. The first absent child aborts binding with a NullPointerException carrying
 * that id's resource name, so a returned binding has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.R;
import com.ht.calclock.widget.caclute.CacluInputTV;
import com.ht.calclock.widget.caclute.CalcuET;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class ActivityUnlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView calculateTv;

  @NonNull
  public final CacluInputTV calculatorOutTv;

  @NonNull
  public final BLConstraintLayout input;

  @NonNull
  public final CalcuET inputTv;

  @NonNull
  public final View lineView;

  /**
   * Not a child: bind sets this to the same ConstraintLayout object as rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final BLTextView oneTips;

  @NonNull
  public final BLView oneTipsMaskView;

  @NonNull
  public final RecyclerView passwordKeyboardRv;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final LinearLayout valueLl;

  @NonNull
  public final TextView valueTv;

  public ActivityUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView calculateTv, @NonNull CacluInputTV calculatorOutTv,
      @NonNull BLConstraintLayout input, @NonNull CalcuET inputTv, @NonNull View lineView,
      @NonNull ConstraintLayout main, @NonNull ImageView moreIv, @NonNull BLTextView oneTips,
      @NonNull BLView oneTipsMaskView, @NonNull RecyclerView passwordKeyboardRv,
      @NonNull ConstraintLayout titleBar, @NonNull LinearLayout valueLl,
      @NonNull TextView valueTv) {
    this.rootView = rootView;
    this.calculateTv = calculateTv;
    this.calculatorOutTv = calculatorOutTv;
    this.input = input;
    this.inputTv = inputTv;
    this.lineView = lineView;
    this.main = main;
    this.moreIv = moreIv;
    this.oneTips = oneTips;
    this.oneTipsMaskView = oneTipsMaskView;
    this.passwordKeyboardRv = passwordKeyboardRv;
    this.titleBar = titleBar;
    this.valueLl = valueLl;
    this.valueTv = valueTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Giving parent to the inflater supplies layout params, while attachToRoot false keeps the
   * returned view as the layout root so it can be bound. Attaching is done manually afterwards,
   * which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out to the throw below and skips construction. The binding is
    // therefore built only after all twelve views are found.
    missingId: {
      id = R.id.calculateTv;
      TextView calculateTv = ViewBindings.findChildViewById(rootView, id);
      if (calculateTv == null) {
        break missingId;
      }

      id = R.id.calculatorOutTv;
      CacluInputTV calculatorOutTv = ViewBindings.findChildViewById(rootView, id);
      if (calculatorOutTv == null) {
        break missingId;
      }

      id = R.id.input;
      BLConstraintLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputTv;
      CalcuET inputTv = ViewBindings.findChildViewById(rootView, id);
      if (inputTv == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // main needs no lookup and leaves id untouched. A root that is not a ConstraintLayout fails
      // here with ClassCastException, not with the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.moreIv;
      ImageView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.oneTips;
      BLTextView oneTips = ViewBindings.findChildViewById(rootView, id);
      if (oneTips == null) {
        break missingId;
      }

      id = R.id.oneTipsMaskView;
      BLView oneTipsMaskView = ViewBindings.findChildViewById(rootView, id);
      if (oneTipsMaskView == null) {
        break missingId;
      }

      id = R.id.passwordKeyboardRv;
      RecyclerView passwordKeyboardRv = ViewBindings.findChildViewById(rootView, id);
      if (passwordKeyboardRv == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.valueLl;
      LinearLayout valueLl = ViewBindings.findChildViewById(rootView, id);
      if (valueLl == null) {
        break missingId;
      }

      id = R.id.valueTv;
      TextView valueTv = ViewBindings.findChildViewById(rootView, id);
      if (valueTv == null) {
        break missingId;
      }

      // rootView and main receive the same object, cast twice from one root.
      return new ActivityUnlockBinding((ConstraintLayout) rootView, calculateTv, calculatorOutTv,
          input, inputTv, lineView, main, moreIv, oneTips, oneTipsMaskView, passwordKeyboardRv,
          titleBar, valueLl, valueTv);
    }
    // Each lookup sets id before searching, so id still names the failing view. For example, if
    // calculateTv, calculatorOutTv and input are found but inputTv is not, the message ends in
    // id/inputTv. Later views are never checked, so a single call reports only one missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
