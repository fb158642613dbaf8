/*
 * Wraps the layout AppResources.layout.activity_setting_language, whose root must be a
 * ConstraintLayout, and holds that root and nine descendant views in final fields. Both inflate
 * overloads end in bind, which resolves the nine views by ID in a fixed order and only then builds
 * the object. A binding made that way therefore never has a null field. Callers read the fields
 * directly; nothing here wires listeners or adapters.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class ActivitySettingLanguageBinding implements ViewBinding {
  /**
   * bind casts the view it receives to this type, so the layout's top element must be a
   * ConstraintLayout or a subclass.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final BLLinearLayout followSystem;

  @NonNull
  public final BLTextView followSystemLabel;

  @NonNull
  public final ImageView followSystemSelect;

  @NonNull
  public final BLTextView ok;

  /**
   * Only looked up by bind; this class assigns it no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat toolbar;

  /**
   * Assigns fields without null checks; bind verifies every view before calling it.
   */
  public ActivitySettingLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull FrameLayout buttonContainer,
      @NonNull BLLinearLayout followSystem, @NonNull BLTextView followSystemLabel,
      @NonNull ImageView followSystemSelect, @NonNull BLTextView ok,
      @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull LinearLayoutCompat toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.buttonContainer = buttonContainer;
    this.followSystem = followSystem;
    this.followSystemLabel = followSystemLabel;
    this.followSystemSelect = followSystemSelect;
    this.ok = ok;
    this.recyclerView = recyclerView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached binding with no parent, so the caller places getRoot() itself, for
   * example by passing it to setContentView.
   */
  @NonNull
  public static ActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root pointing at the layout itself rather than at
    // parent, which bind needs.
    View root = inflater.inflate(AppResources.layout.activity_setting_language, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingLanguageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is set before every search, so breaking out leaves it naming the view that could not be
    // found.
    missingId: {
      id = AppResources.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.button_container;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = AppResources.id.follow_system;
      BLLinearLayout followSystem = ViewBindings.findChildViewById(rootView, id);
      if (followSystem == null) {
        break missingId;
      }

      id = AppResources.id.follow_system_label;
      BLTextView followSystemLabel = ViewBindings.findChildViewById(rootView, id);
      if (followSystemLabel == null) {
        break missingId;
      }

      id = AppResources.id.follow_system_select;
      ImageView followSystemSelect = ViewBindings.findChildViewById(rootView, id);
      if (followSystemSelect == null) {
        break missingId;
      }

      id = AppResources.id.ok;
      BLTextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = AppResources.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // Reached only if all nine lookups succeeded. The cast throws ClassCastException for any
      // other root type.
      return new ActivitySettingLanguageBinding((ConstraintLayout) rootView, back, buttonContainer,
          followSystem, followSystemLabel, followSystemSelect, ok, recyclerView, title, toolbar);
    }
    // Example: with ok absent, the search stops at ok, recycler_view onward is never checked, and
    // the message ends in package:id/ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
