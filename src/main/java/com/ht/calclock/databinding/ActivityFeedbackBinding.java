/*
 * Holds typed references to the views of the activity_feedback layout, so callers can reach them
 * without doing their own lookups. Both inflate overloads build the view tree from that layout and
 * hand its root to bind. bind finds each required child by id, stops at the first one that is
 * absent, and otherwise passes them all to the constructor. After construction every field points
 * at a view inside the tree that getRoot returns, and the fields are final, so nothing here
 * changes them later.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLRadioButton;
import com.noober.background.view.BLTextView;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns, and each other field is a view found under it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView autoComplete1;

  @NonNull
  public final TextView autoComplete2;

  @NonNull
  public final TextView autoComplete3;

  @NonNull
  public final BLLinearLayout autoCompleteContainer;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final BLEditText content;

  @NonNull
  public final EditText email;

  @NonNull
  public final BLRadioButton problem;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final BLTextView submit;

  @NonNull
  public final BLRadioButton suggestion;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat toolbar;

  /**
   * The constructor stores the references without checking them, because bind is the path that
   * guarantees none is null. Code calling this directly has to provide that guarantee itself.
   */
  public ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView autoComplete1, @NonNull TextView autoComplete2,
      @NonNull TextView autoComplete3, @NonNull BLLinearLayout autoCompleteContainer,
      @NonNull AppCompatImageView back, @NonNull BLEditText content, @NonNull EditText email,
      @NonNull BLRadioButton problem, @NonNull NestedScrollView scrollView,
      @NonNull BLTextView submit, @NonNull BLRadioButton suggestion, @NonNull TextView title,
      @NonNull LinearLayoutCompat toolbar) {
    this.rootView = rootView;
    this.autoComplete1 = autoComplete1;
    this.autoComplete2 = autoComplete2;
    this.autoComplete3 = autoComplete3;
    this.autoCompleteContainer = autoCompleteContainer;
    this.back = back;
    this.content = content;
    this.email = email;
    this.problem = problem;
    this.scrollView = scrollView;
    this.submit = submit;
    this.suggestion = suggestion;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not added to any view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is always
    // deferred, so inflate returns this layout's own root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(AppResources.layout.activity_feedback, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing, the throw happens with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break missingId jumps past the return to the error path below, with id still holding
    // the lookup that failed. Because the lookups run in this fixed order, the first absent view
    // is the one reported. For example, if auto_complete2 is absent, auto_complete3 and every
    // later id are never searched.
    missingId: {
      id = AppResources.id.auto_complete1;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches.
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

      // The container is looked up by its own id, separately from the three text views; nothing
      // here checks that they sit inside it.
      id = AppResources.id.auto_complete_container;
      BLLinearLayout autoCompleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteContainer == null) {
        break missingId;
      }

      id = AppResources.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.content;
      BLEditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = AppResources.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // problem and suggestion are bound as two independent radio buttons, and nothing in this
      // binding links them.
      id = AppResources.id.problem;
      BLRadioButton problem = ViewBindings.findChildViewById(rootView, id);
      if (problem == null) {
        break missingId;
      }

      id = AppResources.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = AppResources.id.submit;
      BLTextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = AppResources.id.suggestion;
      BLRadioButton suggestion = ViewBindings.findChildViewById(rootView, id);
      if (suggestion == null) {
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

      // This line is reached only when all thirteen lookups succeeded. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, autoComplete1, autoComplete2,
          autoComplete3, autoCompleteContainer, back, content, email, problem, scrollView, submit,
          suggestion, title, toolbar);
    }
    // getResourceName turns the failing numeric id into its package-qualified name, which ends in
    // id/email when the email lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The labeled break can only land here, so this single throw covers every missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
