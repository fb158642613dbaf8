/*
 * Binds the item_language layout: a LinearLayout root that holds a divider, a BLTextView language
 * label, a local-language label, a ConstraintLayout with the id root and a select image. Callers
 * inflate it through the factories or pass an existing view to bind. bind finds the five children
 * in order and builds the binding only when all of them exist. If any child is missing, bind
 * throws a NullPointerException naming that id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLTextView;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final BLTextView language;

  @NonNull
  public final TextView languageLocal;

  /**
   * A child ConstraintLayout found by the id root, distinct from rootView, which is the outer
   * LinearLayout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView select;

  public ItemLanguageBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull BLTextView language, @NonNull TextView languageLocal,
      @NonNull ConstraintLayout root, @NonNull ImageView select) {
    this.rootView = rootView;
    this.divider = divider;
    this.language = language;
    this.languageLocal = languageLocal;
    this.root = root;
    this.select = select;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item itself; parent is passed only for layout
    // params and receives the item only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(AppResources.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // id is reset before each of the five lookups, so after a break it identifies the first
    // missing child; with divider and language present but language_local absent, the message
    // names language_local.
    missingId: {
      id = AppResources.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.id.language;
      BLTextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = AppResources.id.language_local;
      TextView languageLocal = ViewBindings.findChildViewById(rootView, id);
      if (languageLocal == null) {
        break missingId;
      }

      // This looks up a descendant with the id root, not rootView itself, so the outer
      // LinearLayout cannot satisfy it.
      id = AppResources.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = AppResources.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // The outer root must be a LinearLayout for the cast to succeed.
      return new ItemLanguageBinding((LinearLayout) rootView, divider, language, languageLocal, root,
          select);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
