/*
 * Gives typed access to the views of the dialog_cutting_board_sniffing layout. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up the four required
 * children in a fixed order, and if any is absent it throws a NullPointerException naming that
 * child. Otherwise it wraps the children in a new instance. The instance keeps only final
 * references and never changes the views.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ht.calclock.AppResources;

public final class DialogCuttingBoardSniffingBinding implements ViewBinding {
    /**
     * This is the same object that getRoot and getRootLayout return. bind casts the root to
     * ConstraintLayout, so a layout with any other root class fails there with a
     * ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final LinearLayoutCompat conformLayout;

    @NonNull
    public final LottieAnimationView iconIv;

    @NonNull
    public final AppCompatTextView tv;

    public DialogCuttingBoardSniffingBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cancelBtn, @NonNull LinearLayoutCompat conformLayout,
            @NonNull LottieAnimationView iconIv, @NonNull AppCompatTextView tv) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.conformLayout = conformLayout;
        this.iconIv = iconIv;
        this.tv = tv;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCuttingBoardSniffingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the tree is built detached, and LayoutInflater does not resolve the XML
        // root's layout params against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCuttingBoardSniffingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, so the returned view is the
        // layout's own root rather than parent, which is what bind expects. The parent still
        // supplies layout params.
        View root = inflater.inflate(AppResources.layout.dialog_cutting_board_sniffing, parent, false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true; otherwise this call
            // throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCuttingBoardSniffingBinding bind(@NonNull View rootView) {
        // After a break, this holds the id being searched at that moment, which is the first view
        // that was not found.
        int id;
        missingId: {
            id = AppResources.id.cancelBtn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = AppResources.id.conformLayout;
            LinearLayoutCompat conformLayout = ViewBindings.findChildViewById(rootView, id);
            if (conformLayout == null) {
                break missingId;
            }

            id = AppResources.id.iconIv;
            LottieAnimationView iconIv = ViewBindings.findChildViewById(rootView, id);
            if (iconIv == null) {
                break missingId;
            }

            id = AppResources.id.tv;
            AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            // This is reached only when all four lookups returned non-null views.
            return new DialogCuttingBoardSniffingBinding((ConstraintLayout) rootView, cancelBtn,
                    conformLayout, iconIv, tv);
        }
        // getResourceName turns the int id into its full package:type/entry name, so the message
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
