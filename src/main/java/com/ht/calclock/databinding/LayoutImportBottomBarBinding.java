/*
 * Wraps the import bottom-bar layout so callers reach its child views through typed fields instead
 * of repeated lookups. Both inflate overloads end in bind, which checks the expected children in a
 * fixed order and either builds the holder or throws naming the first absent ID. The fields are
 * final and are set once, in the constructor.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLTextView;

public final class LayoutImportBottomBarBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Refers to the same object as rootView, because bind passes the root, cast to CardView, for
   * both arguments.
   */
  @NonNull
  public final CardView bottomBar;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final BLTextView importCount;

  @NonNull
  public final FrameLayout importFolder;

  public LayoutImportBottomBarBinding(@NonNull CardView rootView, @NonNull CardView bottomBar,
      @NonNull TextView folderName, @NonNull BLTextView importCount,
      @NonNull FrameLayout importFolder) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.folderName = folderName;
    this.importCount = importCount;
    this.importFolder = importFolder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImportBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImportBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view; attaching, if requested, happens in the next step, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.layout_import_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImportBottomBarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // The root itself serves as the bottom bar, so the inflated layout's top element must be a
      // CardView; any other type throws ClassCastException before a single child lookup runs.
      CardView bottomBar = (CardView) rootView;

      id = AppResources.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = AppResources.id.import_count;
      BLTextView importCount = ViewBindings.findChildViewById(rootView, id);
      if (importCount == null) {
        break missingId;
      }

      id = AppResources.id.import_folder;
      FrameLayout importFolder = ViewBindings.findChildViewById(rootView, id);
      if (importFolder == null) {
        break missingId;
      }

      return new LayoutImportBottomBarBinding((CardView) rootView, bottomBar, folderName,
          importCount, importFolder);
    }
    // getResourceName gives a name of the form package:id/folder_name, so a layout lacking that
    // child fails with "Missing required view with ID: package:id/folder_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
