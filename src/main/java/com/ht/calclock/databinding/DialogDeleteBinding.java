/*
 * Gives typed access to seven child views of the dialog_delete layout: two buttons, several text
 * views and a BLLinearLayout container with its own text. Both inflate overloads end in bind. bind
 * searches the children in declaration order, stops at the first one missing and throws a
 * NullPointerException with that view's resource name. When all are found, it builds an instance
 * holding final references.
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

public final class DialogDeleteBinding implements ViewBinding {
    /**
     * bind casts the root to BLConstraintLayout, so the layout's root element must be that class
     * or a subclass of it.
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
    public final TextView leftBtn;

    @NonNull
    public final TextView rightBtn;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView tvTransferContent;

    public DialogDeleteBinding(@NonNull BLConstraintLayout rootView,
            @NonNull TextView backupTipsTv, @NonNull BLLinearLayout deleteDriveCl,
            @NonNull TextView deleteDriveTv, @NonNull TextView leftBtn, @NonNull TextView rightBtn,
            @NonNull TextView textView, @NonNull TextView tvTransferContent) {
        this.rootView = rootView;
        this.backupTipsTv = backupTipsTv;
        this.deleteDriveCl = deleteDriveCl;
        this.deleteDriveTv = deleteDriveTv;
        this.leftBtn = leftBtn;
        this.rightBtn = rightBtn;
        this.textView = textView;
        this.tvTransferContent = tvTransferContent;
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
    public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload produces a detached tree with no parent, which the caller must add to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the returned view the layout root, not parent,
        // which bind needs for its cast.
        View root = inflater.inflate(AppResources.layout.dialog_delete, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with null, this line throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteBinding bind(@NonNull View rootView) {
        // This is reassigned before each lookup, so when a break leaves the block, it identifies
        // exactly the view that was absent.
        int id;
        missingId: {
            // Only the first absent view is reported. For example, a layout lacking both leftBtn
            // and rightBtn produces a message naming leftBtn alone, because that lookup comes
            // first.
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

            id = AppResources.id.leftBtn;
            TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
            if (leftBtn == null) {
                break missingId;
            }

            id = AppResources.id.rightBtn;
            TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
            if (rightBtn == null) {
                break missingId;
            }

            id = AppResources.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = AppResources.id.tvTransferContent;
            TextView tvTransferContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferContent == null) {
                break missingId;
            }

            // This is reached only after all seven lookups returned non-null views.
            return new DialogDeleteBinding((BLConstraintLayout) rootView, backupTipsTv,
                    deleteDriveCl, deleteDriveTv, leftBtn, rightBtn, textView, tvTransferContent);
        }
        // The id is turned into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
