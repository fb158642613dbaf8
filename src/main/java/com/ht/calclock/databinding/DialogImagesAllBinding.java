/*
 * Inflates the dialog_images_all layout and keeps typed references to seven child views and its
 * ConstraintLayout root. inflate hands the new root to bind, which resolves each child by resource
 * ID before calling the constructor. A missing child makes bind throw with the name of its ID, so
 * no binding is built with an absent view.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class DialogImagesAllBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView allIv;

  @NonNull
  public final LinearLayoutCompat allLl;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView okBtn;

  /**
   * Filled from the view with ID textView, and the constructor parameter is also named textView,
   * so the field name, the parameter and the layout ID differ.
   */
  @NonNull
  public final TextView tipText;

  @NonNull
  public final AppCompatImageView unIv;

  @NonNull
  public final LinearLayoutCompat unLl;

  /**
   * Copies the arguments into the final fields without checks; the textView parameter is stored as
   * tipText.
   */
  public DialogImagesAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView allIv, @NonNull LinearLayoutCompat allLl,
      @NonNull TextView cancelBtn, @NonNull TextView okBtn, @NonNull TextView textView,
      @NonNull AppCompatImageView unIv, @NonNull LinearLayoutCompat unLl) {
    this.rootView = rootView;
    this.allIv = allIv;
    this.allLl = allLl;
    this.cancelBtn = cancelBtn;
    this.okBtn = okBtn;
    this.tipText = textView;
    this.unIv = unIv;
    this.unLl = unLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImagesAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the caller to attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImagesAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches through the inflater; with attachToParent true, the parent must be
    // non-null so addView can add the root.
    View root = inflater.inflate(AppResources.layout.dialog_images_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImagesAllBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so the exception after a break names the view that was not
    // found.
    missingId: {
      id = AppResources.id.allIv;
      AppCompatImageView allIv = ViewBindings.findChildViewById(rootView, id);
      if (allIv == null) {
        break missingId;
      }

      id = AppResources.id.allLl;
      LinearLayoutCompat allLl = ViewBindings.findChildViewById(rootView, id);
      if (allLl == null) {
        break missingId;
      }

      id = AppResources.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = AppResources.id.okBtn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // The lookup runs under the ID textView; if it fails, the message names textView, not
      // tipText.
      id = AppResources.id.textView;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = AppResources.id.unIv;
      AppCompatImageView unIv = ViewBindings.findChildViewById(rootView, id);
      if (unIv == null) {
        break missingId;
      }

      id = AppResources.id.unLl;
      LinearLayoutCompat unLl = ViewBindings.findChildViewById(rootView, id);
      if (unLl == null) {
        break missingId;
      }

      // Cast to ConstraintLayout, so a root of another type throws ClassCastException after all
      // seven lookups have passed.
      return new DialogImagesAllBinding((ConstraintLayout) rootView, allIv, allLl, cancelBtn,
          okBtn, tipText, unIv, unLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
