/*
 * Binds the security email screen's layout to typed fields. inflate builds the
 * activity_set_security_email view tree, and bind finds each of its fourteen required children by
 * id before passing them to the constructor. Unlike the ConstraintLayout screens, the root here is
 * a LinearLayoutCompat, and no included layouts are wrapped in nested bindings. Resource ids use
 * snake_case names such as auto_complete1 and email_container, while the fields use the matching
 * camelCase names. A missing child stops bind with an exception naming that child, so a
 * constructed binding never holds a null view.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class ActivitySetSecurityEmailBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout, also returned by getRoot; bind casts it to
   * LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * autoComplete1 through autoComplete3 are three separate TextViews found under auto_complete1,
   * auto_complete2 and auto_complete3; autoCompleteContainer is found under its own id, and
   * nothing in this binding links it to them.
   */
  @NonNull
  public final TextView autoComplete1;

  @NonNull
  public final TextView autoComplete2;

  @NonNull
  public final TextView autoComplete3;

  @NonNull
  public final BLFrameLayout autoCompleteContainer;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView descTitle;

  /**
   * Typed as EditText, so bind only yields a usable binding when the view under the email id is an
   * EditText.
   */
  @NonNull
  public final EditText email;

  @NonNull
  public final BLLinearLayout emailContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BLTextView ok;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  /**
   * A child view found by id under the root, distinct from rootView even though both are
   * LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat toolbar;

  public ActivitySetSecurityEmailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView autoComplete1, @NonNull TextView autoComplete2,
      @NonNull TextView autoComplete3, @NonNull BLFrameLayout autoCompleteContainer,
      @NonNull AppCompatImageView back, @NonNull TextView desc, @NonNull TextView descTitle,
      @NonNull EditText email, @NonNull BLLinearLayout emailContainer, @NonNull ImageView icon,
      @NonNull BLTextView ok, @NonNull NestedScrollView scrollView, @NonNull TextView title,
      @NonNull LinearLayoutCompat toolbar) {
    this.rootView = rootView;
    this.autoComplete1 = autoComplete1;
    this.autoComplete2 = autoComplete2;
    this.autoComplete3 = autoComplete3;
    this.autoCompleteContainer = autoCompleteContainer;
    this.back = back;
    this.desc = desc;
    this.descTitle = descTitle;
    this.email = email;
    this.emailContainer = emailContainer;
    this.icon = icon;
    this.ok = ok;
    this.scrollView = scrollView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetSecurityEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetSecurityEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attaching happens only through addView below. A
    // non-null parent still provides layout params, and attachToParent set to true requires a
    // non-null parent.
    View root = inflater.inflate(AppResources.layout.activity_set_security_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetSecurityEmailBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    // Each failed lookup breaks to the throw after this labeled block, so the return inside it
    // runs only after all fourteen lookups have found their views.
    missingId: {
      // Lookups stop at the first gap in this order, so if both desc and toolbar are absent, id
      // holds desc's id at the break and only desc is reported.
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

      id = AppResources.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = AppResources.id.desc_title;
      TextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = AppResources.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // The id name uses underscores while the field is emailContainer; the error message shows
      // the resource name, so a missing container is reported with a name ending in
      // id/email_container.
      id = AppResources.id.email_container;
      BLLinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = AppResources.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = AppResources.id.ok;
      BLTextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // scroll_view is searched from the root like every other child, so it is found wherever it
      // sits in the tree, not only as a direct child.
      id = AppResources.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      // This cast throws ClassCastException if the layout's root is not a LinearLayoutCompat, and
      // it runs only after every lookup has succeeded.
      return new ActivitySetSecurityEmailBinding((LinearLayoutCompat) rootView, autoComplete1,
          autoComplete2, autoComplete3, autoCompleteContainer, back, desc, descTitle, email,
          emailContainer, icon, ok, scrollView, title, toolbar);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
