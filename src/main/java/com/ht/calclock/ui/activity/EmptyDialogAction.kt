/*
 * A TransferDialog callback whose invocation does nothing and returns Unit.
 */
package com.ht.calclock.ui.activity

import com.ht.calclock.ui.dialog.TransferDialog

object EmptyDialogAction : (TransferDialog) -> Unit {
    override fun invoke(it: TransferDialog) = Unit
}
