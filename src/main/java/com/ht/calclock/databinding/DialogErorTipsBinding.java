/*
 * Gives typed access to four child views of the dialog_eror_tips layout under a BLConstraintLayout
 * root. Both inflate overloads end in bind. bind looks up each child in turn, and throws a
 * NullPointerException with the resource name of the first one missing. Otherwise it builds an
 * instance holding final references.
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

public final class DialogErorTipsBinding implements ViewBinding {
    /**
     * bind casts the root to BLConstraintLayout, so a layout whose root is of another class throws
     * a ClassCastException.
     */
    @NonNull
    public final BLConstraintLayout rootView;

    @NonNull
    public final ImageView ivIng;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvIng;

    /**
     * This is typed as plain View, so any widget class placed under the view id satisfies the
     * binding.
     */
    @NonNull
    public final View view;

    public DialogErorTipsBinding(@NonNull BLConstraintLayout rootView, @NonNull ImageView ivIng,
            @NonNull TextView tvCancel, @NonNull TextView tvIng, @NonNull View view) {
        this.rootView = rootView;
        this.ivIng = ivIng;
        this.tvCancel = tvCancel;
        this.tvIng = tvIng;
        this.view = view;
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
    public static DialogErorTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // This builds a detached tree that has no parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogErorTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so root is the layout root that bind casts; the parent is
        // used only for layout params.
        View root = inflater.inflate(AppResources.layout.dialog_eror_tips, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogErorTipsBinding bind(@NonNull View rootView) {
        // This records the id of each lookup before it runs. For example, if ivIng and tvCancel
        // are found but tvIng is not, the message names tvIng.
        int id;
        missingId: {
            id = AppResources.id.ivIng;
            ImageView ivIng = ViewBindings.findChildViewById(rootView, id);
            if (ivIng == null) {
                break missingId;
            }

            id = AppResources.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = AppResources.id.tvIng;
            TextView tvIng = ViewBindings.findChildViewById(rootView, id);
            if (tvIng == null) {
                break missingId;
            }

            id = AppResources.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // This is reached only when all four lookups returned views.
            return new DialogErorTipsBinding((BLConstraintLayout) rootView, ivIng, tvCancel, tvIng,
                    view);
        }
        // The missing id is resolved to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
