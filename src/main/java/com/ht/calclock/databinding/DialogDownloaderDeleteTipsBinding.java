/*
 * Gives typed access to seven child views of the dialog_downloader_delete_tips layout under a
 * BLConstraintLayout root. The inflate overloads build the tree and call bind. bind finds each
 * child in turn, and throws a NullPointerException naming the first one that is missing. Otherwise
 * it returns a new instance with final references to them all.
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

import com.ht.calclock.AppResources;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;

public final class DialogDownloaderDeleteTipsBinding implements ViewBinding {
    /**
     * bind casts the root to BLConstraintLayout, so a layout whose root has another class throws a
     * ClassCastException.
     */
    @NonNull
    public final BLConstraintLayout rootView;

    @NonNull
    public final TextView backupTipsTv;

    @NonNull
    public final BLLinearLayout deleteDriveCl;

    @NonNull
    public final TextView deleteDriveTv;

    @NonNull
    public final TextView deleteTips;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTitle;

    public DialogDownloaderDeleteTipsBinding(@NonNull BLConstraintLayout rootView,
            @NonNull TextView backupTipsTv, @NonNull BLLinearLayout deleteDriveCl,
            @NonNull TextView deleteDriveTv, @NonNull TextView deleteTips, @NonNull TextView tvLeft,
            @NonNull TextView tvRight, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.backupTipsTv = backupTipsTv;
        this.deleteDriveCl = deleteDriveCl;
        this.deleteDriveTv = deleteDriveTv;
        this.deleteTips = deleteTips;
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
    public static DialogDownloaderDeleteTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, which yields a detached tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDownloaderDeleteTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is never attached by the inflater itself, so root is always the layout root
        // that bind casts.
        View root = inflater.inflate(AppResources.layout.dialog_downloader_delete_tips, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDownloaderDeleteTipsBinding bind(@NonNull View rootView) {
        // This holds the id of the lookup in progress, so the exception below names the first view
        // not found.
        int id;
        missingId: {
            id = AppResources.id.backupTipsTv;
            TextView backupTipsTv = ViewBindings.findChildViewById(rootView, id);
            if (backupTipsTv == null) {
                break missingId;
            }

            id = AppResources.id.deleteDriveCl;
            BLLinearLayout deleteDriveCl = ViewBindings.findChildViewById(rootView, id);
            if (deleteDriveCl == null) {
                break missingId;
            }

            id = AppResources.id.deleteDriveTv;
            TextView deleteDriveTv = ViewBindings.findChildViewById(rootView, id);
            if (deleteDriveTv == null) {
                break missingId;
            }

            id = AppResources.id.deleteTips;
            TextView deleteTips = ViewBindings.findChildViewById(rootView, id);
            if (deleteTips == null) {
                break missingId;
            }

            // The layout ids use underscores, such as tv_left, while the fields use camel case,
            // such as tvLeft. An id renamed in the layout must be renamed in these lookups as
            // well.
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

            // This is reached only when all seven lookups succeeded.
            return new DialogDownloaderDeleteTipsBinding((BLConstraintLayout) rootView,
                    backupTipsTv, deleteDriveCl, deleteDriveTv, deleteTips, tvLeft, tvRight,
                    tvTitle);
        }
        // The message carries the full resource name of the missing view, not its numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
