/*
 * Binds the dialog_conform layout, a BLRelativeLayout root holding nine required children: four
 * TextViews, two ImageViews and two LinearLayouts, plus the container LinearLayout. inflate
 * creates the tree and hands it to bind, which also accepts a view inflated elsewhere. bind looks
 * up each child by id in declaration order, throwing on the first one absent. It then builds the
 * binding, in which vierRoot and root refer to one object.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLRelativeLayout;

public final class DialogConformBinding
        implements ViewBinding {
    @NonNull
    public final BLRelativeLayout root;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnConform;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView ivLargeImage;

    @NonNull
    public final ImageView ivTopIcon;

    @NonNull
    public final TextView tvDialogContent;

    @NonNull
    public final TextView tvDialogSubContent;

    @NonNull
    public final TextView tvItemTitle;

    @NonNull
    public final LinearLayout tvTitle;

    @NonNull
    public final BLRelativeLayout vierRoot;

    public DialogConformBinding(@NonNull BLRelativeLayout rootView, @NonNull TextView btnCancel,
            @NonNull TextView btnConform, @NonNull LinearLayout container,
            @NonNull ImageView ivLargeImage, @NonNull ImageView ivTopIcon,
            @NonNull TextView tvDialogContent, @NonNull TextView tvDialogSubContent,
            @NonNull TextView tvItemTitle, @NonNull LinearLayout tvTitle,
            @NonNull BLRelativeLayout vierRoot) {
        this.root = rootView;
        this.btnCancel = btnCancel;
        this.btnConform = btnConform;
        this.container = container;
        this.ivLargeImage = ivLargeImage;
        this.ivTopIcon = ivTopIcon;
        this.tvDialogContent = tvDialogContent;
        this.tvDialogSubContent = tvDialogSubContent;
        this.tvItemTitle = tvItemTitle;
        this.tvTitle = tvTitle;
        this.vierRoot = vierRoot;
    }

    @NonNull
    public BLRelativeLayout getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogConformBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConformBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives layout params while false keeps inflate returning the new root; attachment
        // happens only through the addView below.
        View view = inflater.inflate(AppResources.layout.dialog_conform, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogConformBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name
        int id;
        missingId: {
            id = AppResources.id.btnCancel;
            // Nine children are checked in order and the block is left at the first null; e.g. a
            // missing ivTopIcon sets id to AppResources.id.ivTopIcon and skips the four lookups
            // after it.
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = AppResources.id.btnConform;
            TextView btnConform = ViewBindings.findChildViewById(rootView, id);
            if (btnConform == null) {
                break missingId;
            }

            id = AppResources.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = AppResources.id.ivLargeImage;
            ImageView ivLargeImage = ViewBindings.findChildViewById(rootView, id);
            if (ivLargeImage == null) {
                break missingId;
            }

            id = AppResources.id.ivTopIcon;
            ImageView ivTopIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTopIcon == null) {
                break missingId;
            }

            id = AppResources.id.tvDialogContent;
            TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogContent == null) {
                break missingId;
            }

            id = AppResources.id.tvDialogSubContent;
            TextView tvDialogSubContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogSubContent == null) {
                break missingId;
            }

            id = AppResources.id.tvItemTitle;
            TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvItemTitle == null) {
                break missingId;
            }

            id = AppResources.id.tvTitle;
            LinearLayout tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Not looked up, so it can never be reported missing; the cast only requires rootView
            // to be a BLRelativeLayout.
            BLRelativeLayout vierRoot = (BLRelativeLayout) rootView;

            // Reached after all nine lookups succeeded; rootView is passed twice, as root and as
            // vierRoot.
            return new DialogConformBinding((BLRelativeLayout) rootView, btnCancel, btnConform,
                    container, ivLargeImage, ivTopIcon, tvDialogContent, tvDialogSubContent,
                    tvItemTitle, tvTitle, vierRoot);
        }
        // id holds the value set just before the failed lookup, so the exception names that view's
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
