/*
 * Dismisses the helper's open-with dialog if one is showing, and otherwise does nothing.
 */
package com.ht.calclock.ui.helper

import kotlin.jvm.internal.Lambda

class DialogDismissAction(private val helper: AllPreviewsHelper) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        helper.openWithDialog?.dismiss()
    }
}
