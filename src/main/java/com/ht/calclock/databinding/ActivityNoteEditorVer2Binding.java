/*
 * Bundles the views of the activity_note_editor_ver2 layout into one object, so callers use typed
 * fields instead of repeated id lookups. Both inflate overloads build the view tree and hand its
 * root to bind. bind finds each required child by id and stops at the first one that is absent,
 * throwing with that id's resource name. When every child is found, it passes them all to the
 * constructor. The root must be a LinearLayout, and it fills both rootView and noteEditorRoot, so
 * those two fields hold the same object.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLImageView;

public final class ActivityNoteEditorVer2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView confirm;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final ImageView editMore;

  @NonNull
  public final LinearLayoutCompat editorToolbar;

  @NonNull
  public final ImageView more;

  @NonNull
  public final LinearLayoutCompat normalToolbar;

  @NonNull
  public final LinearLayout noteEditorRoot;

  @NonNull
  public final BLImageView select;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText titleInput;

  @NonNull
  public final LinearLayoutCompat toolbar;

  /**
   * Stores each reference as given and checks nothing; bind confirms that every view was found
   * before calling this, so a direct caller has to supply views from the same tree itself.
   */
  public ActivityNoteEditorVer2Binding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView confirm, @NonNull FragmentContainerView container,
      @NonNull View divider, @NonNull ImageView edit, @NonNull ImageView editMore,
      @NonNull LinearLayoutCompat editorToolbar, @NonNull ImageView more,
      @NonNull LinearLayoutCompat normalToolbar, @NonNull LinearLayout noteEditorRoot,
      @NonNull BLImageView select, @NonNull TextView title, @NonNull EditText titleInput,
      @NonNull LinearLayoutCompat toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.confirm = confirm;
    this.container = container;
    this.divider = divider;
    this.edit = edit;
    this.editMore = editMore;
    this.editorToolbar = editorToolbar;
    this.more = more;
    this.normalToolbar = normalToolbar;
    this.noteEditorRoot = noteEditorRoot;
    this.select = select;
    this.title = title;
    this.titleInput = titleInput;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayout so callers can use layout-specific
   * methods without casting.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteEditorVer2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteEditorVer2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so the root view itself is returned rather than the parent; parent
    // only supplies layout params, and attaching happens by hand below.
    View root = inflater.inflate(AppResources.layout.activity_note_editor_ver2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding runs after the add, so a missing view throws while the root is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNoteEditorVer2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the view that
    // was not found. Lookups run in the order listed, so a layout missing both back and confirm
    // reports back.
    missingId: {
      id = AppResources.id.back;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns null
      // when nothing has the id.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.confirm;
      ImageView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = AppResources.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = AppResources.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = AppResources.id.edit_more;
      ImageView editMore = ViewBindings.findChildViewById(rootView, id);
      if (editMore == null) {
        break missingId;
      }

      id = AppResources.id.editor_toolbar;
      LinearLayoutCompat editorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editorToolbar == null) {
        break missingId;
      }

      id = AppResources.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = AppResources.id.normal_toolbar;
      LinearLayoutCompat normalToolbar = ViewBindings.findChildViewById(rootView, id);
      if (normalToolbar == null) {
        break missingId;
      }

      // The root is not looked up but cast. This throws ClassCastException if the layout's root is
      // not a LinearLayout, and the failure bypasses the missing-id message because id is not
      // updated here.
      LinearLayout noteEditorRoot = (LinearLayout) rootView;

      id = AppResources.id.select;
      BLImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.title_input;
      EditText titleInput = ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned a view.
      return new ActivityNoteEditorVer2Binding((LinearLayout) rootView, back, confirm, container,
          divider, edit, editMore, editorToolbar, more, normalToolbar, noteEditorRoot, select,
          title, titleInput, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, a layout
    // without confirm produces a message ending in :id/confirm.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind and both inflate overloads therefore get either a complete binding or an
    // exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
