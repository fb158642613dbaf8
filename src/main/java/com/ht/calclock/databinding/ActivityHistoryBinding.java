/*
 * Holds typed references to the views of the activity_history layout. These are an ImageView, a
 * ConstraintLayout, a RecyclerView, the root again as main, and a nested binding for the toolbar.
 * bind looks up four children by id and stops at the first absent one with a NullPointerException
 * naming it; otherwise it builds the binding. inflate only creates the tree and feeds its root to
 * bind.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final ConstraintLayout historyEmptyCl;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final ConstraintLayout main;

  /**
   * toolbar is a binding, not a view: bind wraps the found toolbar view with
   * IncludeBaseTitleBarBinding.bind.
   */
  @NonNull
  public final IncludeBaseTitleBarBinding toolbar;

  public ActivityHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emptyImg,
      @NonNull ConstraintLayout historyEmptyCl, @NonNull RecyclerView historyList,
      @NonNull ConstraintLayout main, @NonNull IncludeBaseTitleBarBinding toolbar) {
    this.rootView = rootView;
    this.emptyImg = emptyImg;
    this.historyEmptyCl = historyEmptyCl;
    this.historyList = historyList;
    this.main = main;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflate, so the returned View is the layout root. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.emptyImg;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = AppResources.id.historyEmptyCl;
      ConstraintLayout historyEmptyCl = ViewBindings.findChildViewById(rootView, id);
      if (historyEmptyCl == null) {
        break missingId;
      }

      id = AppResources.id.historyList;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      // main is the root itself, so no id is recorded for it and it is never the view reported as
      // missing. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = AppResources.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs only once the toolbar view is known to exist.
      IncludeBaseTitleBarBinding binding_toolbar = IncludeBaseTitleBarBinding.bind(toolbar);

      return new ActivityHistoryBinding((ConstraintLayout) rootView, emptyImg, historyEmptyCl,
          historyList, main, binding_toolbar);
    }
    // id holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
