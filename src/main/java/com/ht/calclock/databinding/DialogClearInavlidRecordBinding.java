/*
 * Binds the dialog_clear_inavlid_record layout, a ConstraintLayout root with two TextView buttons,
 * a title TextView and a RecyclerView. The inflate overloads create the hierarchy and forward it
 * to bind. bind can also wrap an existing view. It looks each child up by id in a fixed order and
 * returns a fully filled binding or throws on the first absent view.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class DialogClearInavlidRecordBinding
        implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final RecyclerView listRv;

    @NonNull
    public final TextView okBtn;

    @NonNull
    public final TextView textView;

    public DialogClearInavlidRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cancelBtn, @NonNull RecyclerView listRv, @NonNull TextView okBtn,
            @NonNull TextView textView) {
        this.root = rootView;
        this.cancelBtn = cancelBtn;
        this.listRv = listRv;
        this.okBtn = okBtn;
        this.textView = textView;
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
    public static DialogClearInavlidRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; the caller attaches the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogClearInavlidRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false gives the root the parent's layout params
        // while still returning the root, which bind requires.
        View view = inflater.inflate(AppResources.layout.dialog_clear_inavlid_record, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogClearInavlidRecordBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name
        int id;
        missingId: {
            id = AppResources.id.cancelBtn;
            // Checks run cancelBtn, listRv, okBtn, textView; the first null ends the block, so a
            // missing listRv is reported even if okBtn is also missing.
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = AppResources.id.listRv;
            RecyclerView listRv = ViewBindings.findChildViewById(rootView, id);
            if (listRv == null) {
                break missingId;
            }

            id = AppResources.id.okBtn;
            TextView okBtn = ViewBindings.findChildViewById(rootView, id);
            if (okBtn == null) {
                break missingId;
            }

            id = AppResources.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Every lookup succeeded; rootView must be a ConstraintLayout for this cast.
            return new DialogClearInavlidRecordBinding((ConstraintLayout) rootView, cancelBtn, listRv,
                    okBtn, textView);
        }
        // id identifies the child whose lookup returned null, giving a message with its resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
