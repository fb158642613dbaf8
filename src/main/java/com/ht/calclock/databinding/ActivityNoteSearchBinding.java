/*
 * Wraps the activity_note_search layout, rooted at a LinearLayoutCompat, in one object of typed
 * view references. One of these references is itself a binding (for empty_view), built by passing
 * that child to ItemEmptyViewBinding.bind. inflate builds the tree, attaches it only on request
 * and then calls bind. bind throws with the resource name of the first required view it cannot
 * find.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class ActivityNoteSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ItemEmptyViewBinding emptyView;

  @NonNull
  public final EditText input;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * emptyView arrives already bound, so callers reach the included layout's children through it
   * instead of through a raw View.
   */
  public ActivityNoteSearchBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView back,
      @NonNull ItemEmptyViewBinding emptyView, @NonNull EditText input,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.emptyView = emptyView;
    this.input = input;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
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

  @NonNull
  public static ActivityNoteSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root; parent only supplies layout
    // params.
    View root = inflater.inflate(AppResources.layout.activity_note_search, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each search, so after a break it names the view that was not found.
    missingId: {
      id = AppResources.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.empty_view;
      // Looked up as a plain View because only its children are exposed, through the nested
      // binding built below.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs only after the null check above; if this nested bind throws, the exception leaves
      // this method before input is looked up.
      ItemEmptyViewBinding binding_emptyView = ItemEmptyViewBinding.bind(emptyView);

      id = AppResources.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // The id here is recyclerView in camelCase, a different resource name from the recyclerview
      // used in the folder detail layout.
      id = AppResources.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root cast throws ClassCastException if the
      // layout root is not a LinearLayoutCompat.
      return new ActivityNoteSearchBinding((LinearLayoutCompat) rootView, back, binding_emptyView,
          input, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
