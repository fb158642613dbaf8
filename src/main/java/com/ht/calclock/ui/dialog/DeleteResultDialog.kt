package com.ht.calclock.ui.dialog

import android.content.Context

// The recycle bin's delete result: (context, mode 1 when everything was chosen or 2, count,
// callback). A delete from the bin is for good, so either mode says "%d files deleted".
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun DeleteResultDialog(context: Context, mode: Int, count: Int, callback: () -> Unit) =
    SuccessPromptDialog(context, SuccessPromptDialog.TYPE_DELETE, count, callback)
