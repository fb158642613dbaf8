/*
 * Binds a toolbar layout holding four image views, font, media, task_list and undo, to typed
 * fields. Callers either use an inflate overload, which inflates the layout and delegates, or pass
 * an existing view to bind. bind resolves the four views in that order and builds the instance
 * only when all four are present. getRoot exposes the root as a LinearLayout.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.R;

public final class CustomAztecToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView font;

  @NonNull
  public final AppCompatImageView media;

  @NonNull
  public final AppCompatImageView taskList;

  @NonNull
  public final AppCompatImageView undo;

  /**
   * Assigns the views as given and checks none of them for null; only bind performs that check.
   */
  public CustomAztecToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView font, @NonNull AppCompatImageView media,
      @NonNull AppCompatImageView taskList, @NonNull AppCompatImageView undo) {
    this.rootView = rootView;
    this.font = font;
    this.media = media;
    this.taskList = taskList;
    this.undo = undo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAztecToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAztecToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false, so parent supplies layout params while the call
    // still returns the layout root.
    View root = inflater.inflate(R.layout.custom_aztec_toolbar, parent, false);
    // Attaching by hand requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAztecToolbarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first missing view. With font present and media missing, task_list and
    // undo are never searched and the message names media.
    missingId: {
      id = R.id.font;
      AppCompatImageView font = ViewBindings.findChildViewById(rootView, id);
      if (font == null) {
        break missingId;
      }

      id = R.id.media;
      AppCompatImageView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.task_list;
      AppCompatImageView taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      id = R.id.undo;
      AppCompatImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // The four image views share one type, so passing them in a different order would still
      // compile but would wire fields to the wrong views; the order here must match the
      // constructor.
      return new CustomAztecToolbarBinding((LinearLayout) rootView, font, media, taskList, undo);
    }
    // The id left in place by the failed lookup becomes a resource name such as package:id/undo
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
