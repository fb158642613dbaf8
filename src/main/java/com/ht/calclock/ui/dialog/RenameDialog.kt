package com.ht.calclock.ui.dialog

// Renaming a previewed file is the same dialog: (context, FileMaskInfo, callback with the new name).
typealias RenameDialog = FileRenamingDialog
