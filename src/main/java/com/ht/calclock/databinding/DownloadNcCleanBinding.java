/*
 * Gives typed access to the four child views of the download_nc_clean layout, whose root is a
 * RelativeLayout. inflate creates the tree, and bind looks up each child by id and builds the
 * binding only when all four are present. Otherwise bind throws with the name of the first id that
 * was not found.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

/**
 * Holds final references to the root and its four children, fixed when bind creates the binding.
 */
public final class DownloadNcCleanBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView cleanIcon;

  @NonNull
  public final TextView downloadContentText;

  @NonNull
  public final TextView downloadSizeText;

  public DownloadNcCleanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appIcon,
      @NonNull ImageView cleanIcon, @NonNull TextView downloadContentText,
      @NonNull TextView downloadSizeText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.cleanIcon = cleanIcon;
    this.downloadContentText = downloadContentText;
    this.downloadSizeText = downloadSizeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadNcCleanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadNcCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives this layout's root. The caller's flag
    // is honored below with addView, which needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.download_nc_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadNcCleanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A missing child breaks to the code after this block with id still set to the lookup that
    // failed. The order of the four lookups decides which id is reported when several are absent.
    missingId: {
      id = AppResources.id.iv_app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = AppResources.id.tv_clean;
      // The result is cast to ImageView on assignment. Whatever view has this id must be an
      // ImageView or one of its subclasses, or bind throws ClassCastException.
      ImageView cleanIcon = ViewBindings.findChildViewById(rootView, id);
      if (cleanIcon == null) {
        break missingId;
      }

      id = AppResources.id.tvDownloadContent;
      TextView downloadContentText = ViewBindings.findChildViewById(rootView, id);
      if (downloadContentText == null) {
        break missingId;
      }

      id = AppResources.id.tvDownloadSize;
      TextView downloadSizeText = ViewBindings.findChildViewById(rootView, id);
      if (downloadSizeText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four children were found.
      return new DownloadNcCleanBinding((RelativeLayout) rootView, appIcon, cleanIcon,
          downloadContentText, downloadSizeText);
    }
    // For example, when both text views are absent, tvDownloadContent is checked first, so its
    // resource name is the one in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
