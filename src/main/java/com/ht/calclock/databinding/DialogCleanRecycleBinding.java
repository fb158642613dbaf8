/*
 * Binds the dialog_clean_recycle layout: a BLConstraintLayout root and eight required children,
 * six TextViews, a LinearLayout and a BLLinearLayout. inflate creates the view tree and passes it
 * to bind, and bind also works on a view inflated by other means. bind searches the children one
 * after another. It builds the binding only after every one is found, or else throws, reporting
 * the first view that is absent. The fields are final, so a binding keeps the views it was built
 * with for its whole life.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;

public final class DialogCleanRecycleBinding
        implements ViewBinding {
    @NonNull
    public final BLConstraintLayout root;

    @NonNull
    public final TextView backupTipsTv;

    @NonNull
    public final LinearLayout conformLayout;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final BLLinearLayout deleteDriveCl;

    @NonNull
    public final TextView deleteDriveTv;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView tvMaskCancel;

    @NonNull
    public final TextView tvMaskConform;

    public DialogCleanRecycleBinding(@NonNull BLConstraintLayout rootView,
            @NonNull TextView backupTipsTv, @NonNull LinearLayout conformLayout,
            @NonNull TextView contentTv, @NonNull BLLinearLayout deleteDriveCl,
            @NonNull TextView deleteDriveTv, @NonNull TextView textView,
            @NonNull TextView tvMaskCancel, @NonNull TextView tvMaskConform) {
        this.root = rootView;
        this.backupTipsTv = backupTipsTv;
        this.conformLayout = conformLayout;
        this.contentTv = contentTv;
        this.deleteDriveCl = deleteDriveCl;
        this.deleteDriveTv = deleteDriveTv;
        this.textView = textView;
        this.tvMaskCancel = tvMaskCancel;
        this.tvMaskConform = tvMaskConform;
    }

    @NonNull
    public BLConstraintLayout getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogCleanRecycleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unattached; the returned binding's root has no parent until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCleanRecycleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the inflated root, not parent, while parent
        // still supplies layout params; attaching is done explicitly afterwards.
        View view = inflater.inflate(AppResources.layout.dialog_clean_recycle, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogCleanRecycleBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name
        int id;
        missingId: {
            id = AppResources.id.backupTipsTv;
            // findChildViewById is generic, so the result is cast to the variable's type on
            // assignment; a null result means the id is absent and jumps past the constructor
            // call.
            TextView backupTipsTv = ViewBindings.findChildViewById(rootView, id);
            if (backupTipsTv == null) {
                break missingId;
            }

            id = AppResources.id.conformLayout;
            LinearLayout conformLayout = ViewBindings.findChildViewById(rootView, id);
            if (conformLayout == null) {
                break missingId;
            }

            id = AppResources.id.contentTv;
            TextView contentTv = ViewBindings.findChildViewById(rootView, id);
            if (contentTv == null) {
                break missingId;
            }

            id = AppResources.id.deleteDriveCl;
            // If this lookup found a view of another class, the cast here would throw
            // ClassCastException rather than the missing-view NullPointerException below.
            BLLinearLayout deleteDriveCl = ViewBindings.findChildViewById(rootView, id);
            if (deleteDriveCl == null) {
                break missingId;
            }

            id = AppResources.id.deleteDriveTv;
            TextView deleteDriveTv = ViewBindings.findChildViewById(rootView, id);
            if (deleteDriveTv == null) {
                break missingId;
            }

            id = AppResources.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = AppResources.id.tvMaskCancel;
            TextView tvMaskCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvMaskCancel == null) {
                break missingId;
            }

            id = AppResources.id.tvMaskConform;
            TextView tvMaskConform = ViewBindings.findChildViewById(rootView, id);
            if (tvMaskConform == null) {
                break missingId;
            }

            // Only reached after all eight children were found; rootView must itself be a
            // BLConstraintLayout for the cast to succeed.
            return new DialogCleanRecycleBinding((BLConstraintLayout) rootView, backupTipsTv,
                    conformLayout, contentTv, deleteDriveCl, deleteDriveTv, textView, tvMaskCancel,
                    tvMaskConform);
        }
        // id still holds the value set just before the failed lookup; e.g. a missing contentTv
        // yields a message ending with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
