/*
 * Binds the import-media screen to typed fields: a FrameLayout root that holds an included bottom
 * bar and a fragment container. inflate builds the activity_import_media layout and passes the
 * root to bind, which finds both required children or throws an error naming the one that is
 * missing.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class ActivityImportMediaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LayoutImportBottomBarBinding bottomBar;

  /**
   * This container hosts a fragment, but this binding only exposes it and never adds a fragment
   * itself.
   */
  @NonNull
  public final FragmentContainerView main;

  /**
   * This is the same object as rootView, because bind sets both from a cast of the root.
   */
  @NonNull
  public final FrameLayout mainRoot;

  public ActivityImportMediaBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutImportBottomBarBinding bottomBar, @NonNull FragmentContainerView main,
      @NonNull FrameLayout mainRoot) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.main = main;
    this.mainRoot = mainRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is done below, so bind gets the root rather
    // than the parent.
    View root = inflater.inflate(AppResources.layout.activity_import_media, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // Built only after bottom_bar is found, and a failure inside the nested bind is not caught
      // here.
      LayoutImportBottomBarBinding bottomBarBinding = LayoutImportBottomBarBinding.bind(bottomBar);

      id = AppResources.id.main;
      FragmentContainerView main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout throws a
      // ClassCastException.
      FrameLayout mainRoot = (FrameLayout) rootView;

      return new ActivityImportMediaBinding((FrameLayout) rootView, bottomBarBinding, main,
          mainRoot);
    }
    // id still holds whichever of bottom_bar or main was looked up last, which is the one found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
