/*
 * Gives typed access to an image view and three text views in the dialog_error_2_bt_tips layout,
 * with a BLConstraintLayout root. The inflate overloads build the tree and hand it to bind. bind
 * checks the children in declaration order, and throws a NullPointerException naming the first one
 * absent. Otherwise it returns a new instance with final references.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLConstraintLayout;

public final class DialogError2BtTipsBinding implements ViewBinding {
    /**
     * bind casts the root to BLConstraintLayout, so that class or a subclass of it must be the
     * layout's root element.
     */
    @NonNull
    public final BLConstraintLayout rootView;

    @NonNull
    public final ImageView ivIng;

    @NonNull
    public final TextView tvIng;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    public DialogError2BtTipsBinding(@NonNull BLConstraintLayout rootView,
            @NonNull ImageView ivIng, @NonNull TextView tvIng, @NonNull TextView tvLeft,
            @NonNull TextView tvRight) {
        this.rootView = rootView;
        this.ivIng = ivIng;
        this.tvIng = tvIng;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

    @NonNull
    public BLConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogError2BtTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, which yields a detached tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogError2BtTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the returned view is the layout root, which bind
        // requires.
        View root = inflater.inflate(AppResources.layout.dialog_error_2_bt_tips, parent, false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogError2BtTipsBinding bind(@NonNull View rootView) {
        // This holds the id being looked up, so a break leaves it naming the missing view.
        int id;
        missingId: {
            id = AppResources.id.ivIng;
            ImageView ivIng = ViewBindings.findChildViewById(rootView, id);
            if (ivIng == null) {
                break missingId;
            }

            id = AppResources.id.tvIng;
            TextView tvIng = ViewBindings.findChildViewById(rootView, id);
            if (tvIng == null) {
                break missingId;
            }

            // This uses the camel-case constant tvLeft, which is a different constant from tv_left
            // used by the downloader bindings, so the layout must declare its ids in this form.
            id = AppResources.id.tvLeft;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = AppResources.id.tvRight;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            // This is reached only after all four lookups succeeded.
            return new DialogError2BtTipsBinding((BLConstraintLayout) rootView, ivIng, tvIng,
                    tvLeft, tvRight);
        }
        // The numeric id is turned into its resource name so the message identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
