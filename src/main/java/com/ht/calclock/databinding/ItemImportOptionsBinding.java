/*
 * Binds the item_import_options layout, a LinearLayoutCompat root holding an icon and a name
 * label. bind looks up the children by the ids iconIv and nameTv and exposes them as icon and
 * name. bind reuses the root itself as itemLayout, so rootView and itemLayout refer to the same
 * view.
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

import com.ht.calclock.AppResources;

public final class ItemImportOptionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayoutCompat itemLayout;

  @NonNull
  public final TextView name;

  /**
   * Parameter names differ from the fields: iconIv fills icon, item fills itemLayout and nameTv
   * fills name.
   */
  public ItemImportOptionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView iconIv, @NonNull LinearLayoutCompat item,
      @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.icon = iconIv;
    this.itemLayout = item;
    this.name = nameTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_import_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportOptionsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    missingId: {
      id = AppResources.id.iconIv;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // No id lookup happens here: the root view doubles as the item layout, so this step cannot
      // break out, and a root of another type throws ClassCastException.
      LinearLayoutCompat itemLayout = (LinearLayoutCompat) rootView;

      // A missing nameTv child leaves id at this value, so the exception names nameTv even though
      // icon was found.
      id = AppResources.id.nameTv;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemImportOptionsBinding((LinearLayoutCompat) rootView, icon, itemLayout, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
