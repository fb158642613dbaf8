/*
 * Wraps the layout AppResources.layout.activity_setting_password, whose root must be a
 * LinearLayoutCompat, and keeps that root and twelve descendant views in final fields. inflate
 * creates the tree and calls bind. bind finds the twelve views by ID, stopping with a
 * NullPointerException at the first one absent, and then constructs the object. The biometric and
 * vibration views form two parallel groups of label, setting container, switch image and tips
 * text, each resolved separately.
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
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLLinearLayout;

public final class ActivitySettingPasswordBinding implements ViewBinding {
  /**
   * Top of the inflated tree; getRoot and getRootLayout both return this same object.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final TextView biometricLabel;

  @NonNull
  public final ConstraintLayout biometricSetting;

  /**
   * Typed as BLImageView, so it exposes image view methods and no checked state of its own; the
   * same holds for vibrationSwitch.
   */
  @NonNull
  public final BLImageView biometricSwitch;

  @NonNull
  public final TextView biometricTips;

  @NonNull
  public final BLLinearLayout changePassword;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat toolbar;

  @NonNull
  public final TextView vibrationPromptLabel;

  @NonNull
  public final ConstraintLayout vibrationSetting;

  @NonNull
  public final BLImageView vibrationSwitch;

  @NonNull
  public final TextView vibrationTips;

  /**
   * Stores the thirteen references unchecked; bind is the caller that guarantees none is null.
   */
  public ActivitySettingPasswordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView back, @NonNull TextView biometricLabel,
      @NonNull ConstraintLayout biometricSetting, @NonNull BLImageView biometricSwitch,
      @NonNull TextView biometricTips, @NonNull BLLinearLayout changePassword,
      @NonNull TextView title, @NonNull LinearLayoutCompat toolbar,
      @NonNull TextView vibrationPromptLabel, @NonNull ConstraintLayout vibrationSetting,
      @NonNull BLImageView vibrationSwitch, @NonNull TextView vibrationTips) {
    this.rootView = rootView;
    this.back = back;
    this.biometricLabel = biometricLabel;
    this.biometricSetting = biometricSetting;
    this.biometricSwitch = biometricSwitch;
    this.biometricTips = biometricTips;
    this.changePassword = changePassword;
    this.title = title;
    this.toolbar = toolbar;
    this.vibrationPromptLabel = vibrationPromptLabel;
    this.vibrationSetting = vibrationSetting;
    this.vibrationSwitch = vibrationSwitch;
    this.vibrationTips = vibrationTips;
  }

  /**
   * Typed counterpart of getRoot(), returning the same instance.
   */
  @NonNull
  public LinearLayoutCompat getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached tree with no parent layout params; the caller decides where getRoot()
   * goes.
   */
  @NonNull
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root rather than parent. Attaching,
    // if asked for, happens on the next lines.
    View root = inflater.inflate(AppResources.layout.activity_setting_password, parent, false);
    // A true flag with a null parent fails at parent.addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPasswordBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw below, with id
    // left at the failing lookup.
    missingId: {
      id = AppResources.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Order is alphabetical by ID and decides what gets reported: if biometric_label and
      // vibration_tips are both missing, only biometric_label is named.
      id = AppResources.id.biometric_label;
      TextView biometricLabel = ViewBindings.findChildViewById(rootView, id);
      if (biometricLabel == null) {
        break missingId;
      }

      id = AppResources.id.biometric_setting;
      ConstraintLayout biometricSetting = ViewBindings.findChildViewById(rootView, id);
      if (biometricSetting == null) {
        break missingId;
      }

      id = AppResources.id.biometric_switch;
      BLImageView biometricSwitch = ViewBindings.findChildViewById(rootView, id);
      if (biometricSwitch == null) {
        break missingId;
      }

      id = AppResources.id.biometric_tips;
      TextView biometricTips = ViewBindings.findChildViewById(rootView, id);
      if (biometricTips == null) {
        break missingId;
      }

      id = AppResources.id.change_password;
      BLLinearLayout changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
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

      id = AppResources.id.vibration_prompt_label;
      TextView vibrationPromptLabel = ViewBindings.findChildViewById(rootView, id);
      if (vibrationPromptLabel == null) {
        break missingId;
      }

      id = AppResources.id.vibration_setting;
      ConstraintLayout vibrationSetting = ViewBindings.findChildViewById(rootView, id);
      if (vibrationSetting == null) {
        break missingId;
      }

      id = AppResources.id.vibration_switch;
      BLImageView vibrationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vibrationSwitch == null) {
        break missingId;
      }

      id = AppResources.id.vibration_tips;
      TextView vibrationTips = ViewBindings.findChildViewById(rootView, id);
      if (vibrationTips == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. A root that is not a LinearLayoutCompat
      // throws ClassCastException here.
      return new ActivitySettingPasswordBinding((LinearLayoutCompat) rootView, back, biometricLabel,
          biometricSetting, biometricSwitch, biometricTips, changePassword, title, toolbar,
          vibrationPromptLabel, vibrationSetting, vibrationSwitch, vibrationTips);
    }
    // getResourceName gives the full name, such as package:id/change_password when that view is
    // missing, so the message identifies the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
