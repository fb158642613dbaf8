/*
 * Behaves exactly like ShareCancelAction: it sets skipShareIntent on the helper and tells the user
 * by long toast that sharing was canceled.
 */
package com.ht.calclock.ui.helper

import com.ht.calclock.R
import com.ht.calclock.util.ToastUtils
import kotlin.jvm.internal.Lambda

class ShareCancelListener(private val helper: AllPreviewsHelper) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        helper.skipShareIntent = true
        ToastUtils.showLongTextToastOnApp(
            helper.context.getString(
                R.string.you_canceled_sharing_files,
            ),
        )
    }
}
