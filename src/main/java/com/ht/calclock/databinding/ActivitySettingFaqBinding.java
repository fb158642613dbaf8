/*
 * Wraps the layout AppResources.layout.activity_setting_faq, whose root must be a
 * LinearLayoutCompat, and exposes that root plus sixteen descendant views as final fields, so
 * callers reach them without repeated ID lookups. Either inflate overload creates the view tree
 * and hands it to bind. bind finds each descendant by ID and passes all of them to the constructor
 * in one call. The object keeps no state beyond these references, and when it is built through
 * bind, every reference is checked for null before construction.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLFrameLayout;

/**
 * Implementing ViewBinding lets code that knows only the interface get the root through getRoot().
 */
public final class ActivitySettingFaqBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView back;

  /**
   * First of three parallel groups, qa1 to qa3, each bound as a LinearLayout with matching A,
   * Arrow and Title views. The four IDs of a group are looked up independently, so a layout
   * missing any one of them fails the whole bind.
   */
  @NonNull
  public final LinearLayout qa1;

  @NonNull
  public final TextView qa1A;

  @NonNull
  public final ImageView qa1Arrow;

  @NonNull
  public final LinearLayoutCompat qa1Title;

  @NonNull
  public final LinearLayout qa2;

  @NonNull
  public final TextView qa2A;

  @NonNull
  public final ImageView qa2Arrow;

  @NonNull
  public final LinearLayoutCompat qa2Title;

  @NonNull
  public final LinearLayout qa3;

  @NonNull
  public final TextView qa3A;

  @NonNull
  public final ImageView qa3Arrow;

  @NonNull
  public final LinearLayoutCompat qa3Title;

  @NonNull
  public final BLFrameLayout setSecurityEmail;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat toolbar;

  public ActivitySettingFaqBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView back, @NonNull LinearLayout qa1, @NonNull TextView qa1A,
      @NonNull ImageView qa1Arrow, @NonNull LinearLayoutCompat qa1Title, @NonNull LinearLayout qa2,
      @NonNull TextView qa2A, @NonNull ImageView qa2Arrow, @NonNull LinearLayoutCompat qa2Title,
      @NonNull LinearLayout qa3, @NonNull TextView qa3A, @NonNull ImageView qa3Arrow,
      @NonNull LinearLayoutCompat qa3Title, @NonNull BLFrameLayout setSecurityEmail,
      @NonNull TextView title, @NonNull LinearLayoutCompat toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.qa1 = qa1;
    this.qa1A = qa1A;
    this.qa1Arrow = qa1Arrow;
    this.qa1Title = qa1Title;
    this.qa2 = qa2;
    this.qa2A = qa2A;
    this.qa2Arrow = qa2Arrow;
    this.qa2Title = qa2Title;
    this.qa3 = qa3;
    this.qa3A = qa3A;
    this.qa3Arrow = qa3Arrow;
    this.qa3Title = qa3Title;
    this.setSecurityEmail = setSecurityEmail;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same object as getRoot(), typed as LinearLayoutCompat so callers need no cast.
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

  @NonNull
  public static ActivitySettingFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root itself; a non-null
    // parent still lends it layout params.
    View root = inflater.inflate(AppResources.layout.activity_setting_faq, parent, false);
    // Attaching happens here instead. Passing true with a null parent makes parent.addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingFaqBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // Lookups run in alphabetical ID order, and only the first failure is reported: if back and
      // toolbar are both absent, the message names back.
      id = AppResources.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.qa_1;
      LinearLayout qa1 = ViewBindings.findChildViewById(rootView, id);
      if (qa1 == null) {
        break missingId;
      }

      id = AppResources.id.qa_1_a;
      TextView qa1A = ViewBindings.findChildViewById(rootView, id);
      if (qa1A == null) {
        break missingId;
      }

      id = AppResources.id.qa_1_arrow;
      ImageView qa1Arrow = ViewBindings.findChildViewById(rootView, id);
      if (qa1Arrow == null) {
        break missingId;
      }

      id = AppResources.id.qa_1_title;
      LinearLayoutCompat qa1Title = ViewBindings.findChildViewById(rootView, id);
      if (qa1Title == null) {
        break missingId;
      }

      id = AppResources.id.qa_2;
      LinearLayout qa2 = ViewBindings.findChildViewById(rootView, id);
      if (qa2 == null) {
        break missingId;
      }

      id = AppResources.id.qa_2_a;
      TextView qa2A = ViewBindings.findChildViewById(rootView, id);
      if (qa2A == null) {
        break missingId;
      }

      id = AppResources.id.qa_2_arrow;
      ImageView qa2Arrow = ViewBindings.findChildViewById(rootView, id);
      if (qa2Arrow == null) {
        break missingId;
      }

      id = AppResources.id.qa_2_title;
      LinearLayoutCompat qa2Title = ViewBindings.findChildViewById(rootView, id);
      if (qa2Title == null) {
        break missingId;
      }

      id = AppResources.id.qa_3;
      LinearLayout qa3 = ViewBindings.findChildViewById(rootView, id);
      if (qa3 == null) {
        break missingId;
      }

      id = AppResources.id.qa_3_a;
      TextView qa3A = ViewBindings.findChildViewById(rootView, id);
      if (qa3A == null) {
        break missingId;
      }

      id = AppResources.id.qa_3_arrow;
      ImageView qa3Arrow = ViewBindings.findChildViewById(rootView, id);
      if (qa3Arrow == null) {
        break missingId;
      }

      id = AppResources.id.qa_3_title;
      LinearLayoutCompat qa3Title = ViewBindings.findChildViewById(rootView, id);
      if (qa3Title == null) {
        break missingId;
      }

      id = AppResources.id.set_security_email;
      BLFrameLayout setSecurityEmail = ViewBindings.findChildViewById(rootView, id);
      if (setSecurityEmail == null) {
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

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // root view is not a LinearLayoutCompat.
      return new ActivitySettingFaqBinding((LinearLayoutCompat) rootView, back, qa1, qa1A, qa1Arrow,
          qa1Title, qa2, qa2A, qa2Arrow, qa2Title, qa3, qa3A, qa3Arrow, qa3Title, setSecurityEmail,
          title, toolbar);
    }
    // id still holds the ID written just before the failed lookup, e.g.
    // AppResources.id.qa_2_arrow, so the message ends with its full resource name in
    // package:id/qa_2_arrow form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
