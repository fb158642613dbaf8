/*
 * Binds the item_replace_app_icon layout, a LinearLayoutCompat root with an icon image, a name
 * text and a select image. inflate creates the tree and always finishes in bind, which finds
 * iconIv, nameTv and selectIv by id. bind returns the binding only when all three exist; the first
 * absent one triggers a NullPointerException naming its id.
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

public final class ItemReplaceAppIconBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView iconIv;

  /**
   * Same object as rootView; bind sets it from the root, not from a child lookup.
   */
  @NonNull
  public final LinearLayoutCompat item;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final AppCompatImageView selectIv;

  public ItemReplaceAppIconBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView iconIv, @NonNull LinearLayoutCompat item,
      @NonNull TextView nameTv, @NonNull AppCompatImageView selectIv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.item = item;
    this.nameTv = nameTv;
    this.selectIv = selectIv;
  }

  @NonNull
  public LinearLayoutCompat getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplaceAppIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the result is a detached view whose root
    // layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplaceAppIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_replace_app_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplaceAppIconBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = AppResources.id.iconIv;
      AppCompatImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // This cast runs after only iconIv has been checked. If the root is not a
      // LinearLayoutCompat, ClassCastException is thrown before nameTv and selectIv are looked up.
      LinearLayoutCompat item = (LinearLayoutCompat) rootView;

      id = AppResources.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = AppResources.id.selectIv;
      AppCompatImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      return new ItemReplaceAppIconBinding((LinearLayoutCompat) rootView, iconIv, item, nameTv,
          selectIv);
    }
    // Builds the message from the id left by the break; for example, a missing nameTv yields a
    // message ending in id/nameTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
