/*
 * Closes the activity's stored open-with dialog, and does nothing when it is null.
 */
package com.ht.calclock.ui.activity

class DismissDialogAction(
    private val activity: FolderDetailsActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.openWithDialog?.dismiss()
    }
}
