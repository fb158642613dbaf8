/*
 * Binds item_txt_preview, a layout whose root is itself an AppCompatTextView, so bind has no child
 * views to look up.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ht.calclock.R;

public final class ItemTxtPreviewBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView content;

  public ItemTxtPreviewBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView content) {
    // When built by bind, content and rootView refer to the same view.
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTxtPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTxtPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the text view itself is returned; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_txt_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTxtPreviewBinding bind(@NonNull View rootView) {
    // Apart from this null check, the only failure is the cast below, which throws
    // ClassCastException for a root that is not an AppCompatTextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView content = (AppCompatTextView) rootView;

    return new ItemTxtPreviewBinding((AppCompatTextView) rootView, content);
  }
}
