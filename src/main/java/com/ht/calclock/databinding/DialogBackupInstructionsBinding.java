/*
 * Holds typed, non-null references to the dialog_backup_instructions layout's root and its six
 * required child views, so callers never look them up by id themselves. Either inflate overload
 * builds the hierarchy and passes it to bind. bind can also take a view inflated elsewhere. It
 * finds each child by id and hands them all to the constructor, so a binding only exists once
 * every field is filled.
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

public final class DialogBackupInstructionsBinding
        implements ViewBinding {
    @NonNull
    public final BLConstraintLayout root;

    @NonNull
    public final BLConstraintLayout fileExceedsSizeLimitCl;

    @NonNull
    public final TextView fileExceedsSizeLimitTv;

    @NonNull
    public final TextView okBtn;

    @NonNull
    public final TextView textView;

    @NonNull
    public final BLConstraintLayout waitingBackedUpCl;

    @NonNull
    public final TextView waitingBackedUpTv;

    public DialogBackupInstructionsBinding(@NonNull BLConstraintLayout rootView,
            @NonNull BLConstraintLayout fileExceedsSizeLimitCl, @NonNull TextView fileExceedsSizeLimitTv,
            @NonNull TextView okBtn, @NonNull TextView textView,
            @NonNull BLConstraintLayout waitingBackedUpCl, @NonNull TextView waitingBackedUpTv) {
        this.root = rootView;
        this.fileExceedsSizeLimitCl = fileExceedsSizeLimitCl;
        this.fileExceedsSizeLimitTv = fileExceedsSizeLimitTv;
        this.okBtn = okBtn;
        this.textView = textView;
        this.waitingBackedUpCl = waitingBackedUpCl;
        this.waitingBackedUpTv = waitingBackedUpTv;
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
    public static DialogBackupInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached until
        // the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBackupInstructionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root from that container,
        // while false makes LayoutInflater return the inflated root rather than parent; attaching
        // is then done separately, only when asked.
        View view = inflater.inflate(AppResources.layout.dialog_backup_instructions, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogBackupInstructionsBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name
        int id;
        missingId: {
            id = AppResources.id.fileExceedsSizeLimitCl;
            // Children are searched in a fixed order and the block is left at the first null, so
            // only that view is reported: if okBtn were absent, id would hold
            // AppResources.id.okBtn and textView and the two views after it would never be
            // searched.
            BLConstraintLayout fileExceedsSizeLimitCl = ViewBindings.findChildViewById(rootView, id);
            if (fileExceedsSizeLimitCl == null) {
                break missingId;
            }

            id = AppResources.id.fileExceedsSizeLimitTv;
            TextView fileExceedsSizeLimitTv = ViewBindings.findChildViewById(rootView, id);
            if (fileExceedsSizeLimitTv == null) {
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

            id = AppResources.id.waitingBackedUpCl;
            BLConstraintLayout waitingBackedUpCl = ViewBindings.findChildViewById(rootView, id);
            if (waitingBackedUpCl == null) {
                break missingId;
            }

            id = AppResources.id.waitingBackedUpTv;
            TextView waitingBackedUpTv = ViewBindings.findChildViewById(rootView, id);
            if (waitingBackedUpTv == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast requires the view given to
            // bind to be a BLConstraintLayout, otherwise a ClassCastException is thrown instead of
            // the missing-view error.
            return new DialogBackupInstructionsBinding((BLConstraintLayout) rootView,
                    fileExceedsSizeLimitCl, fileExceedsSizeLimitTv, okBtn, textView,
                    waitingBackedUpCl, waitingBackedUpTv);
        }
        // The id left by the failed step is turned into its resource name so the message says
        // which required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
