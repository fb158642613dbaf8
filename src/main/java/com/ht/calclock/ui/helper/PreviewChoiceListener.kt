/*
 * Handles the user's answer to a preview prompt. Choice 0 checks that there is storage room for
 * the file's current path and, only if that check passes, asks the helper to copy and open the
 * file. Any other choice sets suppressOpen on the helper and shows a long toast saying previewing
 * was canceled.
 */
package com.ht.calclock.ui.helper

import com.ht.calclock.R
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils
import kotlin.jvm.internal.Lambda

class PreviewChoiceListener(
    private val helper: AllPreviewsHelper,
    private val info: FileMaskInfo,
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(choice: Int) {
        if (choice == 0) {
            if (TimeZoneHelper.checkStorageSpace(
                    helper.context,
                    helper.viewModel.mediaType,
                    arrayOf(info.currentPath),
                    DismissPreviewDialogAction(helper),
                )
            ) {
                helper.openWithCopyFile(info)
            }
        } else {
            helper.suppressOpen = true
            ToastUtils.showLongTextToastOnApp(
                helper.context.getString(
                    R.string.you_canceled_previewing_files,
                ),
            )
        }
    }
}
