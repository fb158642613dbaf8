/*
 * Shows a full-screen dialog that plays a list of audio MediaItems in one ExoPlayer, starting at a
 * chosen index, with a seek slider, previous/next buttons, play/pause and a select toggle. Each
 * item's localConfiguration tag holds a FileWrapper, MediaInfo or FileMaskInfo, and that tag sets
 * the title, the cover icon, the selection state and the failure analytics. onCreate sets up the
 * window, registers the player listener and binds the clicks before it loads any items. After
 * that, the listener keeps the UI in step as items change, play state flips or errors arrive.
 * Dismissing releases the player and cancels the coroutine scope, so neither can be used
 * afterwards.
 */
package com.ht.calclock.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import com.ht.calclock.R
import com.ht.calclock.data.FileWrapper
import com.ht.calclock.databinding.DialogAudioPreviewBinding
import com.ht.calclock.manager.MediaInfo
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.formatDuration
import com.ht.calclock.util.setViewGone
import analytics.EventHelper
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * T is the type stored as each MediaItem's tag, and tags are cast to T without a check. isSelect
 * reports a tag's selection state and onSelected acts on it. defaultPosition is an item index, not
 * a time.
 */
class AudioPreviewDialog<T>(
    context: Context,
    private var mediaItems: List<MediaItem> = emptyList(),
    private val defaultPosition: Int = 0,
    private val isSelect: (data: T) -> Boolean,
    private val onSelected: (data: T) -> Unit
) : AppCompatDialog(context, R.style.FullScreenDialog) {

    private val binding by lazy { DialogAudioPreviewBinding.inflate(layoutInflater, null, false) }
    /**
     * Built on first access, which is the addListener call in onCreate. It is released in the
     * dismiss listener and never rebuilt.
     */
    private val player by lazy { ExoPlayer.Builder(context).build() }
    /**
     * MainScope dispatches on the main thread, so the refresh loop can write to views directly.
     */
    private val scope = MainScope() + SupervisorJob()
    /**
     * Holds at most one running position-polling loop, because startTimeRefresh cancels the old
     * job before it launches a new one.
     */
    private var refreshJob: Job? = null

    private fun bindListeners() {
        binding.back.setOnClickListener { super.dismiss() }
        // fromUser is false when the refresh loop sets value, so only drags seek. The slider range
        // is the duration in milliseconds, so value is a position in milliseconds.
        binding.progress.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                player.seekTo(value.toLong())
                // Restarting the loop updates the time labels right away, even while paused.
                startTimeRefresh()
            }
        }
        binding.next.setOnClickListener {
            if (player.hasNextMediaItem()) {
                player.seekToNextMediaItem()
                // Skipping while paused starts playback. prepare() first brings the player out of
                // the idle state, for example after an error.
                if (!player.isPlaying) {
                    player.prepare()
                    player.play()
                }
            }
        }
        binding.pre.setOnClickListener {
            if (player.hasPreviousMediaItem()) {
                player.seekToPreviousMediaItem()
                if (!player.isPlaying) {
                    player.prepare()
                    player.play()
                }
            }
        }
        // The Media3 helper picks play or pause from the player state, which matches
        // updatePlayIcon's use of shouldShowPlayButton.
        binding.play.setOnClickListener { Util.handlePlayPauseButtonAction(player) }
        binding.select.setOnClickListener {
            val tag = player.currentMediaItem?.localConfiguration?.tag
            onSelected.invoke(tag as T)
            // The state is read back after onSelected, so the button shows whatever onSelected
            // changed.
            binding.select.isSelected = isSelect.invoke(tag as T)
        }
    }

    /**
     * Shows the placeholder icon: the record icon when the tag's path is a recording path, and the
     * music icon otherwise or for unknown tag types. It always hides the artwork container, so it
     * is used when there is no artwork.
     */
    private fun updateCover() {
        binding.coverPlaceholder.visibility = View.VISIBLE
        val tag = player.currentMediaItem?.localConfiguration?.tag
        val isRecord = when (tag) {
            is FileWrapper -> {
                FileUtil.isRecordingPath(tag.absolutePath)
            }

            is MediaInfo -> {
                FileUtil.isRecordingPath(tag.path)
            }

            is FileMaskInfo -> {
                FileUtil.isRecordingPath(tag.originalPath)
            }

            else -> {
                binding.coverPlaceholder.setImageResource(R.drawable.ic_music_type_music)
                binding.coverImageContainer.setViewGone()
                return
            }
        }
        if (isRecord) {
            binding.coverPlaceholder.setImageResource(R.drawable.ic_music_type_record)
        } else {
            binding.coverPlaceholder.setImageResource(R.drawable.ic_music_type_music)
        }
        binding.coverImageContainer.setViewGone()
    }

    /**
     * Also replaces the field, because the title count and the first/last checks read mediaItems
     * rather than the player's playlist.
     */
    fun updateMediaItems(mediaItems: List<MediaItem>) {
        this.mediaItems = mediaItems
        player.setMediaItems(mediaItems)
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        registerPlayerListener()
        bindListeners()
        // With no items the dialog closes before any playback. The dismiss listener set in
        // setupWindow still releases the player.
        if (mediaItems.isEmpty()) {
            super.dismiss()
            return
        }
        player.addMediaItems(mediaItems)
        // For example, defaultPosition 2 opens the third item at its start.
        player.seekToDefaultPosition(defaultPosition)
        player.prepare()
        player.play()
    }

    override fun onStop() {
        super.onStop()
        // The dialog only pauses here. The player is kept, so the play button can resume later.
        player.pause()
    }

    override fun show() {
        super.show()
        EventHelper.trackEvent("player_audio_show", mapOf("from" to "import"))
    }

    private fun setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)

        // Fills the screen with a transparent background. Bottom gravity has effect only if the
        // layout is smaller than the window.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val attrs = this.attributes.also {
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.height = WindowManager.LayoutParams.MATCH_PARENT
            }
            attributes = attrs
            setGravity(Gravity.BOTTOM)
            statusBarColor = Color.WHITE
        }
        // This is the single teardown point, and it runs for back, cancel and the early dismiss in
        // onCreate alike.
        setOnDismissListener {
            player.release()
            scope.cancel()
        }
    }


    private fun updateNavButtons() {
        val currentItem = player.currentMediaItem
        // Compared against the current list; isSelected gives the button its enabled look.
        val isFirst = currentItem == mediaItems.firstOrNull()
        // With one item, that item is both first and last, so both buttons get the unselected
        // look.
        val isLast = currentItem == mediaItems.lastOrNull()
        binding.pre.isSelected = !isFirst
        binding.next.isSelected = !isLast
    }

    private fun updatePlayIcon() {
        val showPlay = Util.shouldShowPlayButton(player)
        binding.play.setImageResource(
            if (showPlay) R.drawable.ic_music_play else R.drawable.ic_music_pause
        )
    }

    @SuppressLint("SetTextI18n")
    private fun startTimeRefresh() {
        refreshJob?.cancel()
        refreshJob = scope.launch {
            while (isActive) {
                // Without a current item both labels show 00:00.
                val available = player.isCommandAvailable(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)
                binding.totalTime.text = if (available) formatDuration(player.duration.coerceAtLeast(0)) else "00:00"
                binding.currentTime.text = if (available) formatDuration(player.currentPosition.coerceAtLeast(0)) else "00:00"
                binding.progress.apply {
                    valueFrom = 0f
                    // duration is negative while unknown. Coercing it to at least 1 keeps the
                    // range 0..max non-empty, and coerceIn keeps value inside it. For example, an
                    // unknown duration gives a disabled slider over 0..1 at 0, and a position of
                    // 185000 against a duration of 180000 is shown as 180000.
                    val duration = player.duration
                    isEnabled = duration > 0
                    val max = duration.coerceAtLeast(1L)
                    valueTo = max.toFloat()
                    value = player.currentPosition.coerceIn(0, max).toFloat()
                }
                LogHelper.debug("currentPosition: ${player.currentPosition}, duration: ${player.duration}")
                // Polls every 100 ms until the job is cancelled or the scope ends.
                delay(100)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun registerPlayerListener() {
        player.addListener(object : Player.Listener {
            // Commands change once an item loads, so the labels move off 00:00.
            override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
                startTimeRefresh()
            }

            // The loop runs only while playing. Pausing freezes the last values shown.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    startTimeRefresh()
                } else {
                    refreshJob?.cancel()
                }
                updatePlayIcon()
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                startTimeRefresh()
                updateNavButtons()
                val tag = player.currentMediaItem?.localConfiguration?.tag
                // The index is 0-based, so the first of five items named a.mp3 gives "1/5 a.mp3".
                // Tags of any other type keep the previous title.
                val current = player.currentMediaItemIndex + 1
                when (tag) {
                    is FileWrapper -> {
                        binding.title.text = "$current/${mediaItems.size} ${tag.name}"
                    }

                    is MediaInfo -> {
                        binding.title.text = "$current/${mediaItems.size} ${tag.displayName}"
                    }

                    is FileMaskInfo -> {
                        binding.title.text = "$current/${mediaItems.size} ${tag.fileName}${tag.suffix}"
                    }
                }
                // The placeholder is shown first. A later onMediaMetadataChanged with artwork
                // replaces it with the real cover.
                binding.coverPlaceholder.visibility = View.VISIBLE
                binding.select.isSelected = isSelect.invoke(tag as T)
                updateCover()
                // Clears any error view from the previous item so the new item starts with its
                // cover shown.
                binding.errorContainer.visibility = View.GONE
                binding.coverContainer.visibility = View.VISIBLE
            }

            override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
                val data = mediaMetadata.artworkData
                // Artwork bytes are decoded on the main thread each time metadata changes.
                if (data != null) {
                    val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                    binding.coverImageContainer.visibility = View.VISIBLE
                    binding.cover.setImageBitmap(bitmap)
                    binding.coverPlaceholder.setViewGone()
                } else {
                    updateCover()
                }
                LogHelper.debug(
                    """
                        onMediaMetadataChanged
                        artworkData: ${mediaMetadata.artworkData}
                        artworkDataType: ${mediaMetadata.artworkDataType}
                        title: ${mediaMetadata.title}
                        artist: ${mediaMetadata.artist}
                        albumTitle: ${mediaMetadata.albumTitle}
                        albumArtist: ${mediaMetadata.albumArtist}
                        genre: ${mediaMetadata.genre}
                        trackNumber: ${mediaMetadata.trackNumber}
                        discNumber: ${mediaMetadata.discNumber}
                        writer: ${mediaMetadata.writer}
                        composer: ${mediaMetadata.composer}
                        conductor: ${mediaMetadata.conductor}
                        compilation: ${mediaMetadata.compilation}
                    """.trimIndent()
                )
            }

            override fun onPlayerErrorChanged(error: PlaybackException?) {
                error?.printStackTrace()
                LogHelper.debug("onPlayerErrorChanged: $error")
                // This is also called with null when an error clears, which swaps the error and
                // cover containers back.
                binding.errorContainer.visibility = if (error != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.coverContainer.visibility = if (error == null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                updatePlayIcon()
                val tag = player.currentMediaItem?.localConfiguration?.tag
                val file: File? = when (tag) {
                    is FileWrapper -> {
                        tag.file
                    }

                    is MediaInfo -> {
                        File(tag.path)
                    }

                    is FileMaskInfo -> {
                        // The existence check uses currentPath, whereas updateCover checks
                        // originalPath.
                        File(tag.currentPath)
                    }

                    else -> null
                }
                // Reports "no_file" only when a file was resolved and is missing. A missing or
                // unknown tag, or an existing file, reports "not_support".
                EventHelper.trackEvent("player_audio_fail", mapOf("play" to if (file != null && !file.exists()) "no_file" else "not_support", "file_type" to file?.extension))
            }
        })
    }
}
