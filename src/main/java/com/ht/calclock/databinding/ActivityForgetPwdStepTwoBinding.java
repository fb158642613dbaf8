/*
 * Holds typed references to the views of the activity_forget_pwd_step_two layout, whose root is a
 * LinearLayoutCompat holding a PinView, an image view, four text views and a LinearLayoutCompat.
 * inflate builds the tree and hands its root to bind. bind resolves the six children by id in a
 * fixed order and throws a NullPointerException naming the first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.ht.calclock.AppResources;

public final class ActivityForgetPwdStepTwoBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tips2;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat toolbar;

  public ActivityForgetPwdStepTwoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView back, @NonNull PinView pinView, @NonNull TextView tips,
      @NonNull TextView tips2, @NonNull TextView title, @NonNull LinearLayoutCompat toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.pinView = pinView;
    this.tips = tips;
    this.tips2 = tips2;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that inflate returns this layout's root. The parent, when given,
    // only supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(AppResources.layout.activity_forget_pwd_step_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdStepTwoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out to the throw, with id holding that lookup's resource id.
    missingId: {
      id = AppResources.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The result is assigned to a PinView, so the view with this id must be that class or a
      // subclass; otherwise the assignment throws ClassCastException.
      id = AppResources.id.pinView;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = AppResources.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = AppResources.id.tips2;
      TextView tips2 = ViewBindings.findChildViewById(rootView, id);
      if (tips2 == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeeded, and the root must be a
      // LinearLayoutCompat or the cast throws.
      return new ActivityForgetPwdStepTwoBinding((LinearLayoutCompat) rootView, back, pinView,
          tips, tips2, title, toolbar);
    }
    // getResourceName gives the package-qualified name, so the message shows a name ending in
    // id/tips2 rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
