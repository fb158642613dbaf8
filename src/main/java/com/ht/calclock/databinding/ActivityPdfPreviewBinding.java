/*
 * Binds the activity_pdf_preview layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up seven child views by id and passes them, with
 * the root, to the constructor. The resulting object only holds references, and every field is
 * final and set once. bind needs a root that is a LinearLayoutCompat and contains each required
 * id, or it throws.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.R;
import com.noober.background.view.BLImageView;
import com.rajat.pdfviewer.PdfRendererView;

public final class ActivityPdfPreviewBinding implements ViewBinding {
  /**
   * Top of the inflated tree; getRoot returns this same reference, so a caller can attach or show
   * the whole layout through it.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final LinearLayoutCompat errorLayout;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final PdfRendererView pdfView;

  @NonNull
  public final BLImageView selectView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Stores the references as given, with no checks; bind is the path that confirms each view
   * exists before calling this.
   */
  public ActivityPdfPreviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView backView, @NonNull LinearLayoutCompat errorLayout,
      @NonNull TextView errorMsg, @NonNull PdfRendererView pdfView,
      @NonNull BLImageView selectView, @NonNull TextView titleView,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.backView = backView;
    this.errorLayout = errorLayout;
    this.errorMsg = errorMsg;
    this.pdfView = pdfView;
    this.selectView = selectView;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, even when attachToParent is true, makes inflate return the layout's own
    // root rather than the parent, which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_pdf_preview, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfPreviewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so a break leaves id naming the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById searches below rootView and returns null, rather than throwing, when no
      // view with this id exists there.
      AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayoutCompat errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_msg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PdfRendererView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.select;
      BLImageView selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayoutCompat; it
      // runs only after every child was found.
      return new ActivityPdfPreviewBinding((LinearLayoutCompat) rootView, backView, errorLayout,
          errorMsg, pdfView, selectView, titleView, toolbar);
    }
    // Reached only through a break; getResourceName turns the int id into a readable name of the
    // form package:id/entry. Example: if error_msg is absent, back and errorLayout are found, id
    // still holds R.id.error_msg, and the message names error_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
