/*
 * Ignores the entered text and records a pending "renaming" action on the helper's view model.
 */
package com.ht.calclock.ui.helper

import kotlin.jvm.internal.Lambda

class RenameListener(private val helper: AllPreviewsHelper) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        helper.viewModel.setPendingAction("renaming")
    }
}
