/*
 * Binds the app icon replacement screen's layout to typed fields. inflate builds the
 * activity_replace_app_icon view tree and gives its root to bind. bind looks up seven required
 * children in a fixed order, wraps the title bar in its own binding, and constructs the instance
 * only after all lookups have succeeded. main is the root cast to ConstraintLayout, so it and
 * rootView refer to the same view. A missing child makes bind throw with that child's resource
 * name instead of returning a binding with null fields.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;

public final class ActivityReplaceAppIconBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final BLLinearLayout ll;

  /**
   * main is rootView under another name, because bind takes it from the root without a lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView replaceBtn;

  @NonNull
  public final RecyclerView replaceListRv;

  @NonNull
  public final TextView tipsTv;

  /**
   * Holds the binding of the included title bar, not the raw view found under the titleBar id.
   */
  @NonNull
  public final IncludeBaseTitleBarBinding titleBar;

  @NonNull
  public final AppCompatImageView topIv;

  public ActivityReplaceAppIconBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
      @NonNull BLLinearLayout ll, @NonNull ConstraintLayout main, @NonNull TextView replaceBtn,
      @NonNull RecyclerView replaceListRv, @NonNull TextView tipsTv,
      @NonNull IncludeBaseTitleBarBinding titleBar, @NonNull AppCompatImageView topIv) {
    this.rootView = rootView;
    this.btn = btn;
    this.ll = ll;
    this.main = main;
    this.replaceBtn = replaceBtn;
    this.replaceListRv = replaceListRv;
    this.tipsTv = tipsTv;
    this.titleBar = titleBar;
    this.topIv = topIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplaceAppIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplaceAppIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; addView does that when requested. A non-null
    // parent only provides layout params, and attachToParent being true requires a non-null
    // parent.
    View root = inflater.inflate(AppResources.layout.activity_replace_app_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplaceAppIconBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    // Breaking out of this labeled block jumps to the throw below, so the return at its end is
    // reached only when all seven lookups found a view.
    missingId: {
      // The first absent view in this order is the one reported. If both ll and topIv are missing,
      // the break happens with ll's id in place.
      id = AppResources.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = AppResources.id.ll;
      BLLinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout; it
      // comes before the remaining lookups, so a wrong root type fails before any later view is
      // checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = AppResources.id.replaceBtn;
      TextView replaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (replaceBtn == null) {
        break missingId;
      }

      id = AppResources.id.replaceListRv;
      RecyclerView replaceListRv = ViewBindings.findChildViewById(rootView, id);
      if (replaceListRv == null) {
        break missingId;
      }

      id = AppResources.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = AppResources.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The found view is handed to the included layout's own bind, and only the resulting binding
      // is stored.
      IncludeBaseTitleBarBinding binding_titleBar = IncludeBaseTitleBarBinding.bind(titleBar);

      id = AppResources.id.topIv;
      AppCompatImageView topIv = ViewBindings.findChildViewById(rootView, id);
      if (topIv == null) {
        break missingId;
      }

      return new ActivityReplaceAppIconBinding((ConstraintLayout) rootView, btn, ll, main,
          replaceBtn, replaceListRv, tipsTv, binding_titleBar, topIv);
    }
    // Turns the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
