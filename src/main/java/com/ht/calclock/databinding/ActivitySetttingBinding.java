/*
 * Wraps the layout AppResources.layout.activity_settting, whose root must be a LinearLayoutCompat,
 * and exposes that root plus twelve descendant views, seven of them SettingItem instances. Control
 * runs from inflate to bind to the constructor. bind resolves each view by ID and builds the
 * object only when none is missing. The fields are final, so a binding always refers to the one
 * view tree it was made from.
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
import com.ht.calclock.widget.caclute.SettingItem;

public final class ActivitySetttingBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView back;

  /**
   * faq through shareApp are all SettingItem fields, each found under its own ID. If a view of
   * another type sits under one of those IDs, bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final SettingItem faq;

  @NonNull
  public final SettingItem feedback;

  @NonNull
  public final SettingItem language;

  @NonNull
  public final SettingItem password;

  @NonNull
  public final SettingItem privacyPolicy;

  @NonNull
  public final SettingItem securityEmail;

  @NonNull
  public final SettingItem shareApp;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat toolbar;

  /**
   * Distinct from versionName: this is the LinearLayoutCompat under ID version, while versionName
   * is a TextView under version_name.
   */
  @NonNull
  public final LinearLayoutCompat version;

  @NonNull
  public final TextView versionName;

  /**
   * Assigns the thirteen references without validation; bind supplies them only after checking
   * each.
   */
  public ActivitySetttingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView back, @NonNull SettingItem faq, @NonNull SettingItem feedback,
      @NonNull SettingItem language, @NonNull SettingItem password,
      @NonNull SettingItem privacyPolicy, @NonNull SettingItem securityEmail,
      @NonNull SettingItem shareApp, @NonNull TextView title, @NonNull LinearLayoutCompat toolbar,
      @NonNull LinearLayoutCompat version, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.back = back;
    this.faq = faq;
    this.feedback = feedback;
    this.language = language;
    this.password = password;
    this.privacyPolicy = privacyPolicy;
    this.securityEmail = securityEmail;
    this.shareApp = shareApp;
    this.title = title;
    this.toolbar = toolbar;
    this.version = version;
    this.versionName = versionName;
  }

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
   * Convenience form with no parent and no attaching; the caller must then place getRoot().
   */
  @NonNull
  public static ActivitySetttingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetttingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root. With true it would return parent, and bind
    // would search and cast the wrong view.
    View root = inflater.inflate(AppResources.layout.activity_settting, parent, false);
    // Requires a non-null parent; otherwise parent.addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetttingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each step stores its ID in id before searching, so a break carries the failing ID to the
    // throw after this block.
    missingId: {
      id = AppResources.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.faq;
      SettingItem faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = AppResources.id.feedback;
      SettingItem feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = AppResources.id.language;
      SettingItem language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = AppResources.id.password;
      SettingItem password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = AppResources.id.privacy_policy;
      SettingItem privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = AppResources.id.security_email;
      SettingItem securityEmail = ViewBindings.findChildViewById(rootView, id);
      if (securityEmail == null) {
        break missingId;
      }

      id = AppResources.id.share_app;
      SettingItem shareApp = ViewBindings.findChildViewById(rootView, id);
      if (shareApp == null) {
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

      // Example: when only version is missing, back through toolbar pass, this check breaks out,
      // and version_name is never looked up.
      id = AppResources.id.version;
      LinearLayoutCompat version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = AppResources.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // Runs only when all twelve views were found. ClassCastException follows if the root is not
      // a LinearLayoutCompat.
      return new ActivitySetttingBinding((LinearLayoutCompat) rootView, back, faq, feedback,
          language, password, privacyPolicy, securityEmail, shareApp, title, toolbar, version,
          versionName);
    }
    // The name is the full resource name in package:id/entry form, for example ending in
    // id/version for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
