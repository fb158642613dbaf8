/*
 * Binds the import-record help screen to typed fields: a LinearLayoutCompat root with a toolbar, a
 * back button, a title and a Lottie animation. inflate builds activity_import_record_help and
 * passes the root to bind. bind checks the four required views in order and throws on the first
 * one that is absent.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ht.calclock.AppResources;

public final class ActivityImportRecordHelpBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Filled from the view with id back. Field names here differ from their ids: titleText comes
   * from title, toolbarLayout from toolbar, and topImage from topImg.
   */
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayoutCompat toolbarLayout;

  @NonNull
  public final LottieAnimationView topImage;

  public ActivityImportRecordHelpBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView backButton, @NonNull TextView titleText,
      @NonNull LinearLayoutCompat toolbarLayout, @NonNull LottieAnimationView topImage) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.toolbarLayout = toolbarLayout;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportRecordHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportRecordHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done below, so bind always receives the
    // inflated root.
    View root = inflater.inflate(AppResources.layout.activity_import_record_help, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportRecordHelpBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that the error path below can name it.
    int id;
    missingId: {
      id = AppResources.id.back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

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

      // This id is topImg, unlike the lower-case ids back, title and toolbar used above.
      id = AppResources.id.topImg;
      LottieAnimationView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayoutCompat throws a
      // ClassCastException here.
      return new ActivityImportRecordHelpBinding((LinearLayoutCompat) rootView, backButton,
          titleText, toolbarLayout, topImage);
    }
    // For example, a layout that has back but lacks title leaves id at title's id, so the message
    // ends in ":id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
