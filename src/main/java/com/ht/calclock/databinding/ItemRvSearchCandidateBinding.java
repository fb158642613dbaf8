/*
 * Holds typed references to the seven child views of the item_rv_search_candidate row under its
 * RelativeLayout root. inflate creates the row and passes its root to bind, which looks each child
 * up by ID in a fixed order and gives up at the first one that is absent. The finished holder is
 * kept with a row so its images and text views can be set without further lookups.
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

public final class ItemRvSearchCandidateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final RelativeLayout iconImgDft;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvIconDft;

  @NonNull
  public final TextView urlTv;

  /**
   * The fields are final and set only here, and the shown code never looks them up again, so a
   * child that is later swapped in the tree is not seen through this binding.
   */
  public ItemRvSearchCandidateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteBtn, @NonNull ImageView iconImg,
      @NonNull RelativeLayout iconImgDft, @NonNull RelativeLayout rl1,
      @NonNull TextView titleTv, @NonNull TextView tvIconDft, @NonNull TextView urlTv) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.iconImg = iconImg;
    this.iconImgDft = iconImgDft;
    this.rl1 = rl1;
    this.titleTv = titleTv;
    this.tvIconDft = tvIconDft;
    this.urlTv = urlTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvSearchCandidateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvSearchCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied manually after inflation, so passing true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_rv_search_candidate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvSearchCandidateBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run top to bottom and stop at the first null. If a layout lacks both
    // titleTv and urlTv, only titleTv is reported, because the break happens before urlTv is
    // searched.
    missingId: {
      id = R.id.deleteBtn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.iconImg;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.iconImgDft;
      // findChildViewById is generic, so the expected type comes from the variable; a view of
      // another class at this ID fails with ClassCastException on assignment.
      RelativeLayout iconImgDft = ViewBindings.findChildViewById(rootView, id);
      if (iconImgDft == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tvIconDft;
      TextView tvIconDft = ViewBindings.findChildViewById(rootView, id);
      if (tvIconDft == null) {
        break missingId;
      }

      id = R.id.urlTv;
      TextView urlTv = ViewBindings.findChildViewById(rootView, id);
      if (urlTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here and throws ClassCastException if the layout's root
      // has another type.
      return new ItemRvSearchCandidateBinding((RelativeLayout) rootView, deleteBtn, iconImg,
          iconImgDft, rl1, titleTv, tvIconDft, urlTv);
    }
    // The resource name of the last ID tried becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
