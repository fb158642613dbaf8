/*
 * Shows a full-width drop-down popup with four sort choices (time ascending, time descending, size
 * ascending, size descending) and reports the picked one to the caller. Each choice's view sits in
 * itemViews at the index used as SortFileInfo.sortType, and updateSelection both highlights that
 * view and rebuilds sortInfo from the index. A click selects, dismisses, then calls
 * clickItemListener; the companion object saves and restores the choice as JSON in the app data
 * store.
 */
package com.ht.calclock.ui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import com.google.gson.Gson
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.datastore.DataStoreUtil
import com.ht.calclock.util.setOnClick

/**
 * 排序文件dialog
 */
class SortFileDialog(
    context: Context,
    sortInfo: SortFileInfo?,
    val actionType: String,
    private val clickItemListener: (SortFileInfo) -> Unit
) : PopupWindow(context) {

    private var rootView: View? = null

    /**
     * Current choice; starts as the passed-in info and is replaced by updateSelection whenever the
     * index is valid.
     */
    private var sortInfo: SortFileInfo? = null

    val itemViews: MutableList<View> = mutableListOf()

    private var selectedIndex = -1

    init {
        initView(context, sortInfo)
    }

    private fun initView(context: Context, info: SortFileInfo?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        rootView = inflater.inflate(R.layout.dialog_picture_sort, null)
        // Requires an Activity context, otherwise the cast throws; the popup spans the display
        // width.
        val width = (context as Activity).windowManager.defaultDisplay.width
        contentView = rootView
        this.width = width
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        update()
        setBackgroundDrawable(ColorDrawable(0))
        val timeUpView = contentView.findViewById<ImageView>(R.id.viewTimeUp)
        val timeDownView = contentView.findViewById<ImageView>(R.id.viewTimeDown)
        val sizeUpView = contentView.findViewById<ImageView>(R.id.viewSizeUp)
        val sizeDownView = contentView.findViewById<ImageView>(R.id.viewSizeDown)
        val bgView = contentView.findViewById<View>(R.id.bgOfPopup)
        val fileContainer = contentView.findViewById<View>(R.id.file_size_container)
        if (actionType == ImportType.NOTE.toString()) {
            // 笔记隐藏文件大小
            fileContainer.visibility = View.GONE
        }

        // Order is the contract: index 0 is time up, 1 time down, 2 size up and 3 size down,
        // matching the numbers passed to updateSelection and stored as sortType.
        itemViews.add(timeUpView)
        itemViews.add(timeDownView)
        itemViews.add(sizeUpView)
        itemViews.add(sizeDownView)
        sortInfo = info

        timeUpView.setOnClick {
            updateSelection(0)
            dismiss()
            // updateSelection with 0..3 always rebuilds sortInfo, so the listener gets the new
            // choice, with from reset to 0.
            sortInfo?.let {
                clickItemListener(it)
            }
        }

        sizeUpView.setOnClick {
            updateSelection(2)
            dismiss()
            sortInfo?.let {
                clickItemListener(it)
            }
        }

        timeDownView.setOnClick {
            updateSelection(1)
            dismiss()
            sortInfo?.let {
                clickItemListener(it)
            }
        }

        sizeDownView.setOnClick {
            updateSelection(3)
            dismiss()
            sortInfo?.let {
                clickItemListener(it)
            }
        }

        // Tapping the backdrop only closes the popup and reports nothing.
        bgView.setOnClick {
            dismiss()
        }
        info?.let {
            selectedIndex = it.sortType
        }
        // Highlights the saved choice, e.g. sortType 1 marks timeDownView; when info is null,
        // selectedIndex stays -1, nothing is highlighted and sortInfo stays null.
        updateSelection(selectedIndex)
    }

    /**
     * 显示/隐藏dialog
     */
    fun toggle(anchor: View?) {
        // Shows the popup under the anchor with no offset; calling again while it is shown closes
        // it.
        if (!this.isShowing) {
            this.showAsDropDown(anchor, 0, 0)
        } else {
            this.dismiss()
        }
    }

    //更新背景信息
    private fun updateSelection(sortIndex: Int) {
        // Every view is reset, so at most one stays selected; the rebuilt info always carries
        // SortModel.TOP, whichever index is chosen.
        for (i in itemViews.indices) {
            itemViews[i].isSelected = i == sortIndex
            if (i == sortIndex) {
                this.sortInfo = SortFileInfo(SortModel.TOP, i)
            }
        }
    }

    /**
     * sortType is an index into itemViews; from is never set in this class.
     */
    data class SortFileInfo(
        val sortModel: SortModel,
        val sortType: Int,
        var from: Int = 0,
    )

    enum class SortModel(val value: String) {
        TOP("top"),
        DOWN("down")
    }

    companion object {
        const val SORT_INFO_TYPE_KEY = "SortInfoType"

        fun loadSortInfo(
            actionType: String,
            isOnlyPic: Boolean = false
        ): SortFileInfo? {
            var obj: SortFileInfo? = null
            // The key is actionType plus SORT_INFO_TYPE_KEY when isOnlyPic is true; otherwise
            // interpolating null appends the literal text null to actionType.
            val gson =
                with(DataStoreUtil) { AppConfig.dataStore.getStringSync(
                    "$actionType${if (isOnlyPic) SORT_INFO_TYPE_KEY else null}",
                    ""
                ) }
            if (gson != null) {
                obj = Gson().fromJson(gson, SortFileInfo::class.java)
            }

            LogHelper.debugWithTag(SORT_INFO_TYPE_KEY, "gson$obj")
            //默认传一个sortinfo 降序
            if (obj == null) {
                // Index 1 is timeDownView, so the fallback highlights time descending.
                obj = SortFileInfo(
                    SortModel.DOWN,
                    1
                )
            }

            LogHelper.debugWithTag(SORT_INFO_TYPE_KEY, obj.toString())
            return obj
        }

        suspend fun saveSortInfo(
            actionType: String,
            sortInfo: SortFileInfo,
            isOnlyPic: Boolean = false
        ) {
            // Builds the key the same way as loadSortInfo, so save and load must use the same
            // isOnlyPic value for a choice to round-trip.
            with(DataStoreUtil) { AppConfig.dataStore.saveSyncStringData(
                "$actionType${if (isOnlyPic) SORT_INFO_TYPE_KEY else null}",
                Gson().toJson(sortInfo)
            ) }
        }
    }

}
