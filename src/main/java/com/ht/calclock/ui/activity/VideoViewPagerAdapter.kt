/*
 * Supplies one video player page per FileMaskInfo entry to a RecyclerView. onCreateViewHolder
 * inflates the item layout and the holder wraps its player in a VideoPlayerHelper once.
 * onBindViewHolder then configures that player and hands it the entry at the bound position. The
 * list is held by reference, so getItemCount follows its current size.
 */
package com.ht.calclock.ui.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.databinding.ItemViewpagerVideoPlayerBinding
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.VideoPlayerHelper

class VideoViewPagerAdapter(
    val activityVer2: PlayerMediaActivityVer2,
    val info: MutableList<FileMaskInfo>
) : RecyclerView.Adapter<VideoViewPagerAdapter.CustomViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        // attachToParent is false because RecyclerView attaches item views itself; passing the
        // parent still lets the root's layout params resolve.
        val binding = ItemViewpagerVideoPlayerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CustomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // 每一条数据
        val fileMaskInfo: FileMaskInfo = info[position]
        // Holders are reused across positions, so every option is reapplied on each bind rather
        // than once at creation.
        holder.binding.videoItemPlayer.run {
            setThumbPlay(false)
            setIsTouchWiget(true)
            setLockLand(false)
            setAutoFullWithSize(false)
            setShowFullAnimation(false)
            setNeedLockFull(false)
            setRotateViewAuto(false)
            setShowPauseCover(true)
            setFullHideStatusBar(true)
            setPlayTag(TAG)
            // The shared TAG plus the adapter position are recorded so each page carries its own
            // position under one common tag.
            setPlayPosition(position)
        }
        holder.binding.videoItemPlayer.setup(fileMaskInfo)
    }

    override fun onBindViewHolder(
        holder: CustomViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Delegating to super sends payload updates through the full bind above, so partial
        // updates get no separate handling.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int {
        return info.size
    }

    inner class CustomViewHolder(val binding: ItemViewpagerVideoPlayerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Built once per holder rather than per bind, and left disabled from the start.
         */
        val videoHelper = VideoPlayerHelper(activityVer2, binding.videoItemPlayer, null).apply {
            setEnable(false)
        }
    }

    companion object {
        val TAG = "ViewPagerAdapterItem"
    }
}
