/*
 * Binds the dialog_document_progress layout. inflate creates it, and bind finds a TextView and a
 * NiftySlider by id below the BLLinearLayout root. If either is missing, bind throws a
 * NullPointerException naming it.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.R;
import com.litao.slider.NiftySlider;
import com.noober.background.view.BLLinearLayout;

public final class DialogDocumentProgressBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final TextView progressView;

  @NonNull
  public final NiftySlider slider;

  /**
   * Assigns the three references without any checks.
   */
  public DialogDocumentProgressBinding(@NonNull BLLinearLayout rootView,
      @NonNull TextView progressView, @NonNull NiftySlider slider) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.slider = slider;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDocumentProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDocumentProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_document_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDocumentProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The progress id is checked first, so if both views are missing the message names progress.
      id = R.id.progress;
      TextView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.slider;
      NiftySlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a BLLinearLayout.
      return new DialogDocumentProgressBinding((BLLinearLayout) rootView, progressView, slider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
