/*
 * Tells the list differ when two entries are the same item and when a change needs a rebind.
 */
package com.ht.calclock.ui.activity.browser.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ht.calclock.data.WebsiteImageInfo

internal class ImageDiffUtilItemCallback : DiffUtil.ItemCallback<WebsiteImageInfo>() {

    override fun areItemsTheSame(oldItem: WebsiteImageInfo, newItem: WebsiteImageInfo): Boolean {
        // Identity rests on image_url alone.
        return oldItem.image_url == newItem.image_url
    }

    override fun areContentsTheSame(
        oldItem: WebsiteImageInfo,
        newItem: WebsiteImageInfo
    ): Boolean {
        // Only height and select are compared; other fields changing alone cause no rebind.
        return oldItem.height == newItem.height && oldItem.select == newItem.select
    }

    override fun getChangePayload(oldItem: WebsiteImageInfo, newItem: WebsiteImageInfo): Any? {
        // The default returns null, so a changed item gets a full bind.
        return super.getChangePayload(oldItem, newItem)
    }

}
