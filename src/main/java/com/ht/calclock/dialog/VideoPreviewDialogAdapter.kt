/*
 * A RecyclerView adapter that shows one video player page per entry in data, turning each entry
 * into a File through getFile. Each view holder creates a VideoPlayerHelper for its player view
 * with full screen turned off. onBindViewHolder then sets the player's options, tags it with TAG
 * and the position, and loads the entry's file.
 */
package com.ht.calclock.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.databinding.ItemViewpagerVideoPlayerBinding
import com.ht.calclock.util.VideoPlayerHelper
import java.io.File

class VideoPreviewDialogAdapter<T>(
    val activity: Activity,
    val data: MutableList<T>,
    val getFile: (T) -> File,
) :
    RecyclerView.Adapter<VideoPreviewDialogAdapter<T>.CustomViewHolder>() {
    companion object {
        const val TAG = "VideoPreviewDialogViewHolder"
    }

    inner class CustomViewHolder(val binding: ItemViewpagerVideoPlayerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The helper is created once per view holder, so a recycled holder keeps the same helper
         * for every position it is bound to.
         */
        val helper =
            VideoPlayerHelper(activity, binding.videoItemPlayer, null).apply {
                setFullScreenEnabled(false)
            }
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val player = holder.binding.videoItemPlayer
        player.setThumbPlay(false)
        player.setIsTouchWiget(true)
        player.setLockLand(false)
        player.setAutoFullWithSize(false)
        player.setShowFullAnimation(false)
        player.setNeedLockFull(false)
        player.setRotateViewAuto(false)
        player.setShowPauseCover(true)
        player.setFullHideStatusBar(true)
        // The tag, position and file are set again on every bind because a recycled player may
        // have shown another entry.
        player.playTag = TAG
        player.playPosition = position
        player.setup(getFile(data[position]))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val binding =
            ItemViewpagerVideoPlayerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
