/*
 * Holds typed references to the views of the activity_forgot_pwd_step_one layout. These are a
 * BLEditText named email, a BLTextView named ok, three TextViews autoComplete1 to autoComplete3
 * with a BLFrameLayout container, an image view, a title and a toolbar. inflate builds the tree
 * and passes its root to bind. bind looks up the nine children in a fixed order, stops at the
 * first absent one and throws with its resource name; otherwise the constructor stores them.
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

import com.ht.calclock.AppResources;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;

public final class ActivityForgotPwdStepOneBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView autoComplete1;

  @NonNull
  public final TextView autoComplete2;

  @NonNull
  public final TextView autoComplete3;

  /**
   * This is a BLFrameLayout, while the feedback binding types the view with the same id as a
   * BLLinearLayout. Each field's type has to match what its own layout declares.
   */
  @NonNull
  public final BLFrameLayout autoCompleteContainer;

  @NonNull
  public final AppCompatImageView back;

  /**
   * This is typed BLEditText, whereas the feedback binding types its email view as a plain
   * EditText.
   */
  @NonNull
  public final BLEditText email;

  @NonNull
  public final BLTextView ok;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat toolbar;

  /**
   * The constructor stores the references unchecked. Only bind guarantees that they are non-null
   * and come from the same tree.
   */
  public ActivityForgotPwdStepOneBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView autoComplete1, @NonNull TextView autoComplete2,
      @NonNull TextView autoComplete3, @NonNull BLFrameLayout autoCompleteContainer,
      @NonNull AppCompatImageView back, @NonNull BLEditText email, @NonNull BLTextView ok,
      @NonNull TextView title, @NonNull LinearLayoutCompat toolbar) {
    this.rootView = rootView;
    this.autoComplete1 = autoComplete1;
    this.autoComplete2 = autoComplete2;
    this.autoComplete3 = autoComplete3;
    this.autoCompleteContainer = autoCompleteContainer;
    this.back = back;
    this.email = email;
    this.ok = ok;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPwdStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // This produces a detached tree that has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPwdStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent.
    View root = inflater.inflate(AppResources.layout.activity_forgot_pwd_step_one, parent, false);
    // parent must be non-null here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPwdStepOneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break exits to the throw with id set to the view that was not found, and later lookups
    // are skipped. For example, a missing back view stops the search before email, ok, title and
    // toolbar are looked up.
    missingId: {
      id = AppResources.id.auto_complete1;
      TextView autoComplete1 = ViewBindings.findChildViewById(rootView, id);
      if (autoComplete1 == null) {
        break missingId;
      }

      id = AppResources.id.auto_complete2;
      TextView autoComplete2 = ViewBindings.findChildViewById(rootView, id);
      if (autoComplete2 == null) {
        break missingId;
      }

      id = AppResources.id.auto_complete3;
      TextView autoComplete3 = ViewBindings.findChildViewById(rootView, id);
      if (autoComplete3 == null) {
        break missingId;
      }

      id = AppResources.id.auto_complete_container;
      BLFrameLayout autoCompleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteContainer == null) {
        break missingId;
      }

      id = AppResources.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.email;
      BLEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = AppResources.id.ok;
      BLTextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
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

      // At this point all nine lookups succeeded. The cast requires the root to be a
      // LinearLayoutCompat.
      return new ActivityForgotPwdStepOneBinding((LinearLayoutCompat) rootView, autoComplete1,
          autoComplete2, autoComplete3, autoCompleteContainer, back, email, ok, title, toolbar);
    }
    // This converts the failing numeric id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
