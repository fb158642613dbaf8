/*
 * Gives typed access to the views of the folder selection dialog layout: a BLLinearLayout root
 * holding a new-folder text, a BLTextView and a RecyclerView. The inflate overloads build the tree
 * and pass its root to bind. bind resolves the three children by id and returns a binding only
 * when all are found.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class DialogSelectFolderBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final TextView newFolder;

  @NonNull
  public final BLTextView ok;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Keeps the references unchecked; bind is where they are checked for null.
   */
  public DialogSelectFolderBinding(@NonNull BLLinearLayout rootView, @NonNull TextView newFolder,
      @NonNull BLTextView ok, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.newFolder = newFolder;
    this.ok = ok;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public BLLinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DialogSelectFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned rather than parent, while parent still
    // shapes the root's layout params.
    View root = inflater.inflate(AppResources.layout.dialog_select_folder, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectFolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = AppResources.id.new_folder;
      TextView newFolder = ViewBindings.findChildViewById(rootView, id);
      if (newFolder == null) {
        break missingId;
      }

      id = AppResources.id.ok;
      BLTextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = AppResources.id.recycler_view;
      // bind only finds the RecyclerView; it sets no adapter and no layout manager on it.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached when all three children exist. The root must be a BLLinearLayout for this cast to
      // succeed.
      return new DialogSelectFolderBinding((BLLinearLayout) rootView, newFolder, ok, recyclerView);
    }
    // For example, if new_folder and ok are found but recycler_view is not, id holds recycler_view
    // and the message ends in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
