/*
 * Binds the preview screen's layout to typed fields. inflate builds the activity_preview view tree
 * and passes its root to bind. bind looks up four required children, wraps the bottom bar in its
 * own binding, and builds the instance only when every lookup has succeeded. If a child is
 * missing, bind throws with that child's resource name, so a constructed binding never holds a
 * null view.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ht.calclock.AppResources;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the included bottom bar's binding, created from the view found under previewBottom,
   * not the raw view itself.
   */
  @NonNull
  public final ItemBottomHandleBinding previewBottom;

  @NonNull
  public final ConstraintLayout titleCl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ViewPager2 viewpager;

  public ActivityPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemBottomHandleBinding previewBottom, @NonNull ConstraintLayout titleCl,
      @NonNull TextView titleTv, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.previewBottom = previewBottom;
    this.titleCl = titleCl;
    this.titleTv = titleTv;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater and is done with addView instead. A non-null parent
    // only lends layout params unless attachToParent is true, and in that case parent must not be
    // null.
    View root = inflater.inflate(AppResources.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    // A break leaves this labeled block for the throw below, and falling through to the return
    // happens only when all four lookups found their views.
    missingId: {
      id = AppResources.id.previewBottom;
      View previewBottom = ViewBindings.findChildViewById(rootView, id);
      if (previewBottom == null) {
        break missingId;
      }
      // Wrapping happens as soon as the view is found, before the remaining lookups run.
      ItemBottomHandleBinding binding_previewBottom = ItemBottomHandleBinding.bind(previewBottom);

      id = AppResources.id.titleCl;
      ConstraintLayout titleCl = ViewBindings.findChildViewById(rootView, id);
      if (titleCl == null) {
        break missingId;
      }

      id = AppResources.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = AppResources.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new ActivityPreviewBinding((ConstraintLayout) rootView, binding_previewBottom, titleCl,
          titleTv, viewpager);
    }
    // id still holds the value set before the failed lookup, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
