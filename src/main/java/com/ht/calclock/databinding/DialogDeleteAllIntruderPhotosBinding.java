/*
 * Gives typed access to the two buttons of the dialog_delete_all_intruder_photos layout, whose
 * root is a BLLinearLayout. The inflate overloads create the tree and hand its root to bind. bind
 * finds cancel and then the second button, and either builds the binding or throws a
 * NullPointerException naming the absent view.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class DialogDeleteAllIntruderPhotosBinding implements ViewBinding {
    /**
     * bind casts the inflated root to BLLinearLayout, so a layout with another root class throws a
     * ClassCastException.
     */
    @NonNull
    public final BLLinearLayout rootView;

    @NonNull
    public final BLTextView cancel;

    @NonNull
    public final BLTextView ok;

    public DialogDeleteAllIntruderPhotosBinding(@NonNull BLLinearLayout rootView,
            @NonNull BLTextView cancel, @NonNull BLTextView ok) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.ok = ok;
    }

    @NonNull
    public BLLinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeleteAllIntruderPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeleteAllIntruderPhotosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching happens below through addView, so root
        // stays the layout's own root.
        View root = inflater.inflate(AppResources.layout.dialog_delete_all_intruder_photos, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws a NullPointerException at
            // this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteAllIntruderPhotosBinding bind(@NonNull View rootView) {
        // This tracks the current lookup. For example, if cancel is found but the second button is
        // not, id still holds the second button's id when the block breaks, and the message names
        // that view.
        int id;
        missingId: {
            id = AppResources.id.cancel;
            BLTextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = AppResources.id.ok;
            BLTextView ok = ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            return new DialogDeleteAllIntruderPhotosBinding((BLLinearLayout) rootView, cancel, ok);
        }
        // The numeric id is resolved to its resource name so the exception says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
