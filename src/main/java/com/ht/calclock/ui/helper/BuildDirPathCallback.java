/*
 * Folder-name callback that hands each name confirmed in BuildDirDialog straight to
 * AllFolderHelper.consumeText.
 */
package com.ht.calclock.ui.helper;

import com.ht.calclock.ui.dialog.BuildDirDialog;

public final class BuildDirPathCallback implements BuildDirDialog.FolderNameListener {
    public BuildDirPathCallback() {
    }

    @Override
    public final void onNameConfirmed(String str) {
        AllFolderHelper.consumeText(str);
    }

    public BuildDirPathCallback(int i) {
    }
}
