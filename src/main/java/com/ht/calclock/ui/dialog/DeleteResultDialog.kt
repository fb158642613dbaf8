package com.ht.calclock.ui.dialog

// The recycle bin's delete result is the same prompt: (context, type 1 or 2, count, callback).
typealias DeleteResultDialog = SuccessPromptDialog
