/*
 * Binds the views of the dialog_note_image_preview layout: a FrameLayout root with nine required
 * children, among them a ViewPager2, three LinearLayoutCompat or LinearLayout containers, a
 * BLImageView, an ImageView, a TextView and a plain View. The inflate overloads create the tree
 * and pass its root to bind. bind finds each child by ID in a fixed order and constructs the
 * binding only when all of them exist. Otherwise it throws a NullPointerException naming the first
 * ID that was not found. Fields are final, so each binding stays tied to the tree it was built
 * from.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLImageView;

public final class DialogNoteImagePreviewBinding implements ViewBinding {
  /**
   * Shared by getRoot and getRootLayout; bind sets it by casting its argument to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayoutCompat bottomBar;

  @NonNull
  public final LinearLayoutCompat itemDelete;

  @NonNull
  public final LinearLayoutCompat itemRotate;

  @NonNull
  public final BLImageView select;

  /**
   * Typed as plain View, so any view class carrying ID status_bar satisfies the lookup; only its
   * absence causes a failure.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Bound from ID view_pager; here and for statusBar the field name differs from the ID name, so
   * searching the layout needs the underscore form.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Assigns the ten references unchanged; nothing here checks for null, so the non-null guarantee
   * comes from bind.
   */
  public DialogNoteImagePreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayoutCompat bottomBar, @NonNull LinearLayoutCompat itemDelete,
      @NonNull LinearLayoutCompat itemRotate, @NonNull BLImageView select,
      @NonNull View statusBar, @NonNull TextView title, @NonNull LinearLayout toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.bottomBar = bottomBar;
    this.itemDelete = itemDelete;
    this.itemRotate = itemRotate;
    this.select = select;
    this.statusBar = statusBar;
    this.title = title;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Gives the root typed as FrameLayout; getRoot returns the same instance as a View.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so no container layout parameters are applied to the root.
   */
  @NonNull
  public static DialogNoteImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a given parent only supplies layout parameters, and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(AppResources.layout.dialog_note_image_preview, parent, false);
    // Passing true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteImagePreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The labelled block lets every failed lookup jump to the error path with id holding the ID
    // being searched; for example, if both itemRotate and title are absent, itemRotate is checked
    // first and is the one reported.
    missingId: {
      id = AppResources.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.bottomBar;
      LinearLayoutCompat bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = AppResources.id.itemDelete;
      LinearLayoutCompat itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = AppResources.id.itemRotate;
      LinearLayoutCompat itemRotate = ViewBindings.findChildViewById(rootView, id);
      if (itemRotate == null) {
        break missingId;
      }

      id = AppResources.id.select;
      BLImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = AppResources.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout or a subclass; otherwise this cast throws
      // ClassCastException after all children were found.
      return new DialogNoteImagePreviewBinding((FrameLayout) rootView, back, bottomBar, itemDelete,
          itemRotate, select, statusBar, title, toolbar, viewPager);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
