/*
 * Binds the activity_txt_preview layout to typed fields. inflate builds the layout without
 * attaching it, then bind looks up twelve child views by id in a fixed order and builds the
 * binding from them and the root. Besides the toolbar and error views, the binding exposes a
 * RecyclerView, font size controls, a loading container and a progress text view. The first id in
 * that order that is missing stops the search and becomes the name in a NullPointerException;
 * views found before it are discarded.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.R;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;

public final class ActivityTxtPreviewBinding implements ViewBinding {
  /**
   * The LinearLayoutCompat root; getRoot returns this same reference.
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
  public final BLImageView fontSizeAdd;

  @NonNull
  public final LinearLayout fontSizeLayout;

  @NonNull
  public final BLImageView fontSizeMinus;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final BLTextView progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BLImageView selectView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Assigns each of the thirteen references unchanged, with no null or type checks, so a caller
   * outside bind must supply a consistent set.
   */
  public ActivityTxtPreviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView backView, @NonNull LinearLayoutCompat errorLayout,
      @NonNull TextView errorMsg, @NonNull BLImageView fontSizeAdd,
      @NonNull LinearLayout fontSizeLayout, @NonNull BLImageView fontSizeMinus,
      @NonNull FrameLayout loadingLayout, @NonNull BLTextView progressView,
      @NonNull RecyclerView recyclerView, @NonNull BLImageView selectView,
      @NonNull TextView titleView, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.backView = backView;
    this.errorLayout = errorLayout;
    this.errorMsg = errorMsg;
    this.fontSizeAdd = fontSizeAdd;
    this.fontSizeLayout = fontSizeLayout;
    this.fontSizeMinus = fontSizeMinus;
    this.loadingLayout = loadingLayout;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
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
  public static ActivityTxtPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTxtPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root instead of parent. The addView
    // below then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_txt_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTxtPreviewBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.back;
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

      id = R.id.fontSizeAdd;
      BLImageView fontSizeAdd = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeAdd == null) {
        break missingId;
      }

      id = R.id.fontSizeLayout;
      LinearLayout fontSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeLayout == null) {
        break missingId;
      }

      id = R.id.fontSizeMinus;
      BLImageView fontSizeMinus = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeMinus == null) {
        break missingId;
      }

      // The field loadingLayout is found through the id loading, and progressView through the id
      // progress, so field names and ids differ here.
      id = R.id.loading;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      BLTextView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // findChildViewById searches only below rootView and returns null, rather than throwing,
      // when the id is absent.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // The root cast throws ClassCastException if the layout's top view is not a
      // LinearLayoutCompat; it runs only after every child was found.
      return new ActivityTxtPreviewBinding((LinearLayoutCompat) rootView, backView, errorLayout,
          errorMsg, fontSizeAdd, fontSizeLayout, fontSizeMinus, loadingLayout, progressView,
          recyclerView, selectView, titleView, toolbar);
    }
    // Example: if fontSizeLayout is absent, the lookups from back through fontSizeAdd succeed, the
    // break leaves id at R.id.fontSizeLayout, and getResourceName yields a
    // package:id/fontSizeLayout name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
