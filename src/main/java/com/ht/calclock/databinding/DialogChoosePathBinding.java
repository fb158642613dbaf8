/*
 * Holds typed references to the dialog_choose_path layout's ConstraintLayout root and seven
 * required children, including two LinearLayouts, a ScrollView and four TextViews. The inflate
 * overloads create the hierarchy and forward it to bind, which can also be called directly on an
 * already inflated view. bind either returns a binding with every field set or throws naming the
 * first absent view, so callers can use any field without null checks.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class DialogChoosePathBinding
        implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout llConform;

    @NonNull
    public final LinearLayout llDownItem;

    @NonNull
    public final ScrollView sv;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvNewFolder;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final TextView tvTitle;

    public DialogChoosePathBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llConform, @NonNull LinearLayout llDownItem,
            @NonNull ScrollView sv, @NonNull TextView tvCancel, @NonNull TextView tvNewFolder,
            @NonNull TextView tvOk, @NonNull TextView tvTitle) {
        this.root = rootView;
        this.llConform = llConform;
        this.llDownItem = llDownItem;
        this.sv = sv;
        this.tvCancel = tvCancel;
        this.tvNewFolder = tvNewFolder;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogChoosePathBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attachment; the caller must add getRoot() to a
        // container or dialog itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChoosePathBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false applies the parent's layout params yet
        // returns the new root, which bind needs; the optional addView below does the attaching.
        View view = inflater.inflate(AppResources.layout.dialog_choose_path, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogChoosePathBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name
        int id;
        missingId: {
            id = AppResources.id.llConform;
            // Lookups run in declaration order and stop at the first null; e.g. if sv were
            // missing, id would end as AppResources.id.sv and tvCancel, tvNewFolder, tvOk and
            // tvTitle would not be searched at all.
            LinearLayout llConform = ViewBindings.findChildViewById(rootView, id);
            if (llConform == null) {
                break missingId;
            }

            id = AppResources.id.llDownItem;
            LinearLayout llDownItem = ViewBindings.findChildViewById(rootView, id);
            if (llDownItem == null) {
                break missingId;
            }

            id = AppResources.id.sv;
            ScrollView sv = ViewBindings.findChildViewById(rootView, id);
            if (sv == null) {
                break missingId;
            }

            id = AppResources.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = AppResources.id.tvNewFolder;
            TextView tvNewFolder = ViewBindings.findChildViewById(rootView, id);
            if (tvNewFolder == null) {
                break missingId;
            }

            id = AppResources.id.tvOk;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            id = AppResources.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All seven children were found, so every constructor argument is non-null; the cast
            // of rootView fails with ClassCastException if the root is not a ConstraintLayout.
            return new DialogChoosePathBinding((ConstraintLayout) rootView, llConform, llDownItem,
                    sv, tvCancel, tvNewFolder, tvOk, tvTitle);
        }
        // Only reached by a break, so id names the child that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
