/*
 * Binds the dialog_clear_history layout, a BLConstraintLayout root with three required TextViews.
 * The inflate overloads build the hierarchy and pass it to bind, which can also be used on an
 * existing view. bind finds each child by id and fails with a NullPointerException naming the
 * first one it cannot find, so a returned binding never holds null.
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

public final class DialogClearHistoryBinding
        implements ViewBinding {
    @NonNull
    public final BLConstraintLayout root;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTitle;

    public DialogClearHistoryBinding(@NonNull BLConstraintLayout rootView,
            @NonNull TextView tvLeft, @NonNull TextView tvRight, @NonNull TextView tvTitle) {
        this.root = rootView;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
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
    public static DialogClearHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogClearHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; false makes inflate return the new root, and
        // the addView below attaches it when requested.
        View view = inflater.inflate(AppResources.layout.dialog_clear_history, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogClearHistoryBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name
        int id;
        missingId: {
            // Resource ids use underscores (tv_left) while fields use camel case (tvLeft), so
            // renaming a field alone does not change which view is looked up.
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

            // All three TextViews exist at this point; the cast requires rootView to be a
            // BLConstraintLayout.
            return new DialogClearHistoryBinding((BLConstraintLayout) rootView, tvLeft, tvRight,
                    tvTitle);
        }
        // Names the id assigned last before the break, i.e. the first missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
