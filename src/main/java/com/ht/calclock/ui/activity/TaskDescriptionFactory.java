/*
 * Returns a new, unconfigured ActivityManager.TaskDescription.Builder on each call for the caller
 * to fill in.
 */
package com.ht.calclock.ui.activity;

import android.app.ActivityManager;

public final class TaskDescriptionFactory {
    public static ActivityManager.TaskDescription.Builder createTaskDescriptionBuilder() {
        return new ActivityManager.TaskDescription.Builder();
    }
}
