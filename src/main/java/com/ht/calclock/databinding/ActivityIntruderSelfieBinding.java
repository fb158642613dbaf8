/*
 * Binds the intruder-selfie screen's layout to typed fields. These cover a toolbar with a back
 * button and title, a delete icon, a label, a switch, tips text, and a photo area with a
 * placeholder image and a RecyclerView. inflate builds activity_intruder_selfie and passes the
 * root to bind, which resolves ten required ids in a fixed order. It then either builds the
 * binding or throws an error naming the first missing id. The root itself is taken as it is rather
 * than looked up.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLImageView;

/**
 * Each field is final and is set once by the constructor, and bind never constructs an instance
 * with a null view.
 */
public final class ActivityIntruderSelfieBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * Filled from the view with id delete.
   */
  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView intruderLabel;

  @NonNull
  public final BLImageView intruderSwitch;

  @NonNull
  public final TextView intruderTips;

  @NonNull
  public final LinearLayout photoContainer;

  /**
   * Filled from the view with id placeholder.
   */
  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayoutCompat toolbarLayout;

  /**
   * Stores the views as given, without checks. bind is the path that guarantees they are non-null.
   */
  public ActivityIntruderSelfieBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView backButton, @NonNull ImageView deleteIcon,
      @NonNull TextView intruderLabel, @NonNull BLImageView intruderSwitch,
      @NonNull TextView intruderTips, @NonNull LinearLayout photoContainer,
      @NonNull ImageView placeholderImage, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull LinearLayoutCompat toolbarLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deleteIcon = deleteIcon;
    this.intruderLabel = intruderLabel;
    this.intruderSwitch = intruderSwitch;
    this.intruderTips = intruderTips;
    this.photoContainer = photoContainer;
    this.placeholderImage = placeholderImage;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntruderSelfieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntruderSelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens below, so the returned view is always
    // the layout's own root.
    View root = inflater.inflate(AppResources.layout.activity_intruder_selfie, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root whether or not it was attached, so the lookups do not depend on
    // attachToParent.
    return bind(root);
  }

  @NonNull
  public static ActivityIntruderSelfieBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so that after a break it names the view that was not found.
    int id;
    missingId: {
      id = AppResources.id.back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = AppResources.id.delete;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = AppResources.id.intruder_label;
      TextView intruderLabel = ViewBindings.findChildViewById(rootView, id);
      if (intruderLabel == null) {
        break missingId;
      }

      id = AppResources.id.intruder_switch;
      // The lookup is generic, so a view of another type under intruder_switch fails with a
      // ClassCastException at this assignment, not with the missing-view error.
      BLImageView intruderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (intruderSwitch == null) {
        break missingId;
      }

      id = AppResources.id.intruder_tips;
      TextView intruderTips = ViewBindings.findChildViewById(rootView, id);
      if (intruderTips == null) {
        break missingId;
      }

      id = AppResources.id.photo_container;
      LinearLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = AppResources.id.placeholder;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = AppResources.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // title and toolbar are looked up last, so a layout missing them and any earlier id reports
      // only the earlier one.
      id = AppResources.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      LinearLayoutCompat toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // All ten lookups succeeded. The root is cast to LinearLayoutCompat, which throws a
      // ClassCastException if the layout's root is another type.
      return new ActivityIntruderSelfieBinding((LinearLayoutCompat) rootView, backButton,
          deleteIcon, intruderLabel, intruderSwitch, intruderTips, photoContainer, placeholderImage,
          recyclerView, titleText, toolbarLayout);
    }
    // Only the first missing id in lookup order is reported. For example, with back and delete
    // present but intruder_label absent, the message ends in ":id/intruder_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
