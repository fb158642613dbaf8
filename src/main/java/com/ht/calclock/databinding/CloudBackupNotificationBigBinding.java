/*
 * Binds the large notification layout's icon and text views to typed fields. Both inflate
 * overloads inflate that layout and forward the root to bind. bind finds both views under the
 * root, or throws, then wraps them together with the root in a new instance.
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

import com.ht.calclock.R;

public final class CloudBackupNotificationBigBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView tvContent;

  public CloudBackupNotificationBigBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconIv, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudBackupNotificationBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudBackupNotificationBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root itself; when the caller
    // asks for attachment, it is done by hand below.
    View root = inflater.inflate(R.layout.cloud_backup_notification_big, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudBackupNotificationBigBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // iconIv is looked up first, so if both views are missing the exception names only iconIv.
    missingId: {
      id = R.id.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      return new CloudBackupNotificationBigBinding((RelativeLayout) rootView, iconIv, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
