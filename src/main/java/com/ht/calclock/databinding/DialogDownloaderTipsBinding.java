/*
 * Gives typed access to an image view and three text views in the dialog_downloader_tips layout,
 * with a BLConstraintLayout root. The inflate overloads create the tree and pass its root to bind.
 * bind checks the four children in order, and either throws a NullPointerException naming the
 * first absent one or wraps them in a new instance.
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

public final class DialogDownloaderTipsBinding implements ViewBinding {
    /**
     * The root is cast to BLConstraintLayout in bind, so the layout root must be of that class.
     */
    @NonNull
    public final BLConstraintLayout rootView;

    @NonNull
    public final ImageView failImg;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTitle;

    public DialogDownloaderTipsBinding(@NonNull BLConstraintLayout rootView,
            @NonNull ImageView failImg, @NonNull TextView tvLeft, @NonNull TextView tvRight,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.failImg = failImg;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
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
    public static DialogDownloaderTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used and nothing is attached, so the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDownloaderTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that root is the layout root; attaching is done separately
        // below.
        View root = inflater.inflate(AppResources.layout.dialog_downloader_tips, parent, false);
        if (attachToParent) {
            // The parent must be non-null when attachToParent is true, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDownloaderTipsBinding bind(@NonNull View rootView) {
        // After a break, this names the view that was being searched when a lookup returned null.
        int id;
        missingId: {
            id = AppResources.id.failImg;
            ImageView failImg = ViewBindings.findChildViewById(rootView, id);
            if (failImg == null) {
                break missingId;
            }

            // The ids use the underscored tv_left form, as in the downloader delete-tips binding,
            // so both layouts must keep these id names.
            id = AppResources.id.tv_left;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = AppResources.id.tv_right;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            id = AppResources.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // This is reached only after all four children were found.
            return new DialogDownloaderTipsBinding((BLConstraintLayout) rootView, failImg, tvLeft, tvRight, tvTitle);
        }
        // The message uses the id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
