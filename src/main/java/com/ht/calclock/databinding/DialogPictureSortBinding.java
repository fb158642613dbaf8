/*
 * Gives typed access to the views of the picture sort popup layout: a ConstraintLayout root
 * holding a title, a background view, a file-size container and four image views named for size
 * and time, up and down. inflate builds the view tree and passes it to bind. bind resolves the
 * seven children by id and returns a binding only if every one exists; otherwise it throws, naming
 * the first absent id.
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

public final class DialogPictureSortBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgOfPopup;

  @NonNull
  public final LinearLayout fileSizeContainer;

  @NonNull
  public final TextView sortTitle;

  @NonNull
  public final ImageView viewSizeDown;

  @NonNull
  public final ImageView viewSizeUp;

  @NonNull
  public final ImageView viewTimeDown;

  @NonNull
  public final ImageView viewTimeUp;

  /**
   * Stores the views as given without checks; bind is where their presence is verified.
   */
  public DialogPictureSortBinding(@NonNull ConstraintLayout rootView, @NonNull View bgOfPopup,
      @NonNull LinearLayout fileSizeContainer, @NonNull TextView sortTitle,
      @NonNull ImageView viewSizeDown, @NonNull ImageView viewSizeUp,
      @NonNull ImageView viewTimeDown, @NonNull ImageView viewTimeUp) {
    this.rootView = rootView;
    this.bgOfPopup = bgOfPopup;
    this.fileSizeContainer = fileSizeContainer;
    this.sortTitle = sortTitle;
    this.viewSizeDown = viewSizeDown;
    this.viewSizeUp = viewSizeUp;
    this.viewTimeDown = viewTimeDown;
    this.viewTimeUp = viewTimeUp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DialogPictureSortBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPictureSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout's own root rather than
    // parent. Passing parent still gives the root layout params that match the parent's type.
    View root = inflater.inflate(AppResources.layout.dialog_picture_sort, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPictureSortBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = AppResources.id.bgOfPopup;
      // Because the target type is View, this lookup can fail only by returning null, never
      // through a cast mismatch.
      View bgOfPopup = ViewBindings.findChildViewById(rootView, id);
      if (bgOfPopup == null) {
        break missingId;
      }

      id = AppResources.id.file_size_container;
      // The assignment casts the found view to LinearLayout, so a view of another class under this
      // id throws ClassCastException before the null check.
      LinearLayout fileSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeContainer == null) {
        break missingId;
      }

      id = AppResources.id.sortTitle;
      TextView sortTitle = ViewBindings.findChildViewById(rootView, id);
      if (sortTitle == null) {
        break missingId;
      }

      id = AppResources.id.viewSizeDown;
      ImageView viewSizeDown = ViewBindings.findChildViewById(rootView, id);
      if (viewSizeDown == null) {
        break missingId;
      }

      id = AppResources.id.viewSizeUp;
      ImageView viewSizeUp = ViewBindings.findChildViewById(rootView, id);
      if (viewSizeUp == null) {
        break missingId;
      }

      id = AppResources.id.viewTimeDown;
      ImageView viewTimeDown = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeDown == null) {
        break missingId;
      }

      id = AppResources.id.viewTimeUp;
      ImageView viewTimeUp = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeUp == null) {
        break missingId;
      }

      // Runs only when all seven children were found. rootView is cast to ConstraintLayout here,
      // so a root of any other type fails at this point.
      return new DialogPictureSortBinding((ConstraintLayout) rootView, bgOfPopup,
          fileSizeContainer, sortTitle, viewSizeDown, viewSizeUp, viewTimeDown, viewTimeUp);
    }
    // For example, if viewSizeDown and viewSizeUp exist but viewTimeDown does not, id holds
    // viewTimeDown, the message ends in id/viewTimeDown, and viewTimeUp is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
