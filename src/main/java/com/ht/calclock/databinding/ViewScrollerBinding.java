/*
 * Binds the view_scroller layout, which is inflated straight into a parent the caller supplies
 * rather than into a root of its own. inflate attaches the layout's views to that parent and then
 * binds against it. So rootView is the parent, and the four fast-scroll views are found among its
 * descendants. bind throws a NullPointerException naming the first missing id.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class ViewScrollerBinding implements ViewBinding {
  /**
   * Kept as a plain View with no getRootLayout, because the root is whatever container bind
   * receives.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView fastscrollBubble;

  @NonNull
  public final ImageView fastscrollHandle;

  @NonNull
  public final ImageView fastscrollTrack;

  @NonNull
  public final FrameLayout fastscroller;

  public ViewScrollerBinding(@NonNull View rootView, @NonNull TextView fastscrollBubble,
      @NonNull ImageView fastscrollHandle, @NonNull ImageView fastscrollTrack,
      @NonNull FrameLayout fastscroller) {
    this.rootView = rootView;
    this.fastscrollBubble = fastscrollBubble;
    this.fastscrollHandle = fastscrollHandle;
    this.fastscrollTrack = fastscrollTrack;
    this.fastscroller = fastscroller;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached variant: the parent is required because the layout's views are placed
   * into it.
   */
  @NonNull
  public static ViewScrollerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the @NonNull annotation does not stop a null at run time; a null
    // parent fails here, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to the non-null parent and returns that parent,
    // so bind below searches the parent, which now contains the new views.
    inflater.inflate(AppResources.layout.view_scroller, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewScrollerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The order is fastscroll_bubble, fastscroll_handle, fastscroll_track, then fastscroller; the
    // exception reports the first of these that is missing.
    missingId: {
      id = AppResources.id.fastscroll_bubble;
      TextView fastscrollBubble = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollBubble == null) {
        break missingId;
      }

      id = AppResources.id.fastscroll_handle;
      ImageView fastscrollHandle = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollHandle == null) {
        break missingId;
      }

      id = AppResources.id.fastscroll_track;
      ImageView fastscrollTrack = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollTrack == null) {
        break missingId;
      }

      id = AppResources.id.fastscroller;
      FrameLayout fastscroller = ViewBindings.findChildViewById(rootView, id);
      if (fastscroller == null) {
        break missingId;
      }

      // rootView is passed without a cast, so a root of any View type is accepted.
      return new ViewScrollerBinding(rootView, fastscrollBubble, fastscrollHandle, fastscrollTrack,
          fastscroller);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
