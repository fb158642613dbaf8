package com.ht.calclock.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A tap on a text line shows or hides the toolbar. */
class AdapterClickListener(private val activity: TxtPreviewActivity) : (String) -> Unit {
    override fun invoke(line: String) = activity.onLineClicked()
}

/** The top-right icon: select toggle when [showSelect], otherwise rename. */
class SelectClickListener(private val showSelect: Boolean, private val activity: TxtPreviewActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        if (showSelect) view.isSelected = !view.isSelected
        else activity.onRenameClicked()
    }
}

/** Loads the next page once the last shown lines come into view. */
class ScrollPageListener(private val manager: LinearLayoutManager, private val activity: TxtPreviewActivity) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (manager.findLastVisibleItemPosition() >= manager.itemCount - 20) activity.viewModel.loadNextPage()
    }
}

/** Jumps to the line picked in the schedule dialog. */
class ScheduleListener(private val activity: TxtPreviewActivity) : (Int) -> Unit {
    override fun invoke(position: Int) = activity.scrollToLine(position)
}
