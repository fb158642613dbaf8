/*
 * Records a pending "delete" action on the helper's view model when invoked.
 */
package com.ht.calclock.ui.helper

import kotlin.jvm.internal.Lambda

class DeleteAction(private val helper: AllPreviewsHelper) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        helper.viewModel.setPendingAction("delete")
    }
}
