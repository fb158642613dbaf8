/*
 * Wraps the zip preview layout in typed fields so callers can reach its views without repeated id
 * lookups. Both inflate overloads inflate the layout and pass the root to bind, and bind can also
 * be called directly on an already inflated view. bind resolves eleven child views by id and hands
 * them, with the root, to the constructor. The fields are final and set only there, so each
 * binding stays tied to the one view tree it was built from.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class ActivityZipPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final BLTextView backToParent;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final BLTextView ok;

  @NonNull
  public final EditText pwd;

  @NonNull
  public final LinearLayout pwdContainer;

  @NonNull
  public final BLLinearLayout pwdInputContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BLImageView select;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat toolbar;

  /**
   * Stores the views exactly as given, with no null check of its own; bind is the path that
   * ensures every argument was actually found.
   */
  public ActivityZipPreviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView back, @NonNull BLTextView backToParent,
      @NonNull FrameLayout loading, @NonNull BLTextView ok, @NonNull EditText pwd,
      @NonNull LinearLayout pwdContainer, @NonNull BLLinearLayout pwdInputContainer,
      @NonNull RecyclerView recyclerView, @NonNull BLImageView select, @NonNull TextView title,
      @NonNull LinearLayoutCompat toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.backToParent = backToParent;
    this.loading = loading;
    this.ok = ok;
    this.pwd = pwd;
    this.pwdContainer = pwdContainer;
    this.pwdInputContainer = pwdInputContainer;
    this.recyclerView = recyclerView;
    this.select = select;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZipPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZipPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root; with true it would return
    // parent, and bind would then search the wrong view. parent is still passed so that its layout
    // params apply to the root.
    View root = inflater.inflate(R.layout.activity_zip_preview, parent, false);
    // parent must be non-null whenever this is true, since addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZipPreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // Any lookup that returns null breaks out of this block to the throw below, so reaching the
    // return means all eleven views exist. The lookups run in a fixed order: if both back and ok
    // are missing, only back is reported.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_to_parent;
      BLTextView backToParent = ViewBindings.findChildViewById(rootView, id);
      if (backToParent == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.ok;
      BLTextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.pwd;
      EditText pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      id = R.id.pwd_container;
      LinearLayout pwdContainer = ViewBindings.findChildViewById(rootView, id);
      if (pwdContainer == null) {
        break missingId;
      }

      id = R.id.pwd_input_container;
      BLLinearLayout pwdInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (pwdInputContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select;
      BLImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayoutCompat, for example
      // when bind is given the root of a different layout.
      return new ActivityZipPreviewBinding((LinearLayoutCompat) rootView, back, backToParent,
          loading, ok, pwd, pwdContainer, pwdInputContainer, recyclerView, select, title, toolbar);
    }
    // Converts the failed numeric id into a readable resource name of the form package:id/pwd, so
    // the exception names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
