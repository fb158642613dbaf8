/*
 * Shows a full-width bottom dialog for editing one bookmark's title and URL, prefilled from the
 * given BookmarkInfo and built entirely in the constructor. On confirm it checks, in order, for an
 * empty title, an empty URL, no change, and a URL already stored for another bookmark. Each failed
 * check logs an analytics event naming the reason and stops; all but the no-change case also show
 * a toast. Only when every check passes does it write the new text into the same bookmark object,
 * update it through the bookmark DAO, hand it to the callback and close.
 */
package com.ht.calclock.ui.activity.browser.dialog

import analytics.EventHelper
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.runtime.internal.StabilityInferred
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.room.BookmarkInfo
import com.ht.calclock.room.getAppDb
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.setOnClick

@StabilityInferred(parameters = 0)
class BookmarkEditDialog(
    val activity: Activity,
    itemData: BookmarkInfo,
    val successfullyModifiedCallBack: (bookmark: BookmarkInfo) -> Unit
) : Dialog(activity, R.style.BottomDialog) {

    /**
     * Holds the caller's own BookmarkInfo instance, so the field changes in the save path are also
     * visible to whoever passed it in.
     */
    var bookmark: BookmarkInfo

    init {
        bookmark = itemData
        initView()
    }

    fun initView() {
        setContentView(R.layout.dialog_modify_bookmark)
        val edTitle = findViewById<EditText>(R.id.edTitle)
        edTitle.setText(bookmark.bookmarkTitle)
        val edUrl = findViewById<EditText>(R.id.edUrl)
        edUrl.setText(bookmark.bookmarkUrl)
        findViewById<View>(R.id.tvMaskCancel).setOnClick {
            dismiss()
        }
        findViewById<View>(R.id.tvMaskConform).setOnClick {
            // Only an empty field is rejected; a title of just spaces passes this check and is
            // saved as typed.
            if (edTitle.text.isNullOrEmpty()) {
                ToastUtils.showLongTextToastOnApp(context.getString(R.string.bookmark_please_enter_title))
                Analytics.track("type", "fail_title is null", EventHelper, "browser_bookmark_edit_save")
                return@setOnClick
            }

            if (edUrl.text.isNullOrEmpty()) {
                ToastUtils.showLongTextToastOnApp(context.getString(R.string.bookmark_please_enter_url))
                Analytics.track("type", "fail_url is null", EventHelper, "browser_bookmark_edit_save")
                return@setOnClick
            }
            // Both fields must match to count as unchanged; editing only the title, for example,
            // falls through to the URL lookup and then saves.
            if (edTitle.text.toString() == bookmark.bookmarkTitle && edUrl.text.toString() == bookmark.bookmarkUrl) {
                LogHelper.d("未做修改")
                dismiss()
                // The no-change case closes the dialog without a toast, unlike the other failures.
                Analytics.track("type", "fail_nothing change", EventHelper, "browser_bookmark_edit_save")
                return@setOnClick
            }
            // Another bookmark already uses this URL; keeping the own URL is allowed
            if (getAppDb().bookMarkDao.queryDataIsBookmarkInfo(edUrl.text.toString()) != null && edUrl.text.toString() != bookmark.bookmarkUrl) {

                ToastUtils.showLongTextToastOnApp(context.getString(R.string.the_url_already_exists))
                Analytics.track("type", "fail_url already exists", EventHelper, "browser_bookmark_edit_save")
                return@setOnClick

            }
            Analytics.track("type", "suc", EventHelper, "browser_bookmark_edit_save")
            // Fields are assigned only after every check has passed, so a rejected attempt leaves
            // the bookmark object untouched.
            bookmark.bookmarkTitle = edTitle.text.toString()
            bookmark.bookmarkUrl = edUrl.text.toString()
            getAppDb().bookMarkDao.updateBookmark(bookmark)
            // The callback gets the already-modified instance after the database update has been
            // requested.
            successfullyModifiedCallBack(bookmark)
            dismiss()

        }
        // Widens the window to match the screen and pins it to the bottom; this runs after
        // setContentView, once the dialog window has content.
        val window = window
        if (window != null) {
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
            window.setGravity(Gravity.BOTTOM)
        }
    }
}
