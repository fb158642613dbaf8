/*
 * Plays a list of vault audio entries in a Media3 ExoPlayer and lets the user step through them,
 * seek, and share, move, delete, export or rename the current one. The list arrives in the Bundle
 * built by `start`, and `readArguments` turns it into two parallel lists, `fileMaskInfos` and
 * `mediaItems`, which stay index-aligned with the player's own playlist. Both removal paths drop
 * the same index from all three. A player listener drives the screen: a polling coroutine
 * refreshes times and the slider, item transitions update the title, cover and navigation buttons,
 * and errors swap the cover for an error view. On destroy the player is released, and a
 * folder-changed event is posted if anything was removed or renamed.
 */
package com.ht.calclock.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import com.ht.calclock.R.drawable
import com.ht.calclock.R.string
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.BigBinderFile
import com.ht.calclock.databinding.ActivityAudioPlayBinding
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.service.FileMaskNameBuilder
import com.ht.calclock.ui.dialog.DeleteDialog
import com.ht.calclock.ui.dialog.FileRenamingDialog
import com.ht.calclock.ui.dialog.MaskFileDialog
import com.ht.calclock.ui.dialog.ShareWaitingDialog
import com.ht.calclock.ui.dialog.SuccessPromptDialog
import com.ht.calclock.ui.dialog.TransferDialog
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.IntentHelper
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.formatDuration
import com.ht.calclock.util.setViewGone
import analytics.EventHelper
import app.config.AppConfig3
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import com.ht.calclock.events.NoteFolderChangedEvent

class AudioPlayActivity : BaseActivity() {
    companion object {
        const val AUDIO_PARAMS = "audio_params"
        const val PLAY_POSITION = "play_position"
        const val EXTRA_SOURCE = "EXTRA_SOURCE"
        const val VAULT = "vault"
        const val DOWNLOADER = "downloader"
        const val AUDIO_BUNDLE = "audio_bundle"

        /**
         * Only changes flagged as from the user seek the player; the refresh loop's own updates to
         * the slider value arrive with fromUser false and are ignored. Restarting the refresh
         * makes the time labels follow the new position at once.
         */
        @JvmStatic
        fun onSliderValueChanged(activity: AudioPlayActivity, slider: com.google.android.material.slider.Slider, value: Float, fromUser: Boolean) {
            if (fromUser) {
                activity.player.seekTo(value.toLong())
                activity.startTimeRefresh()
            }
        }

        /**
         * The item list goes into the bundle with putBinder inside a BigBinderFile, and the whole
         * argument bundle is stored under AUDIO_BUNDLE, which is the key readArguments and
         * onSaveInstanceState use. position is an index into items, not a time offset.
         */
        fun start(context: Context, items: List<FileMaskInfo>, position: Int, source: String, showBottom: Boolean = true) {
            val intent = Intent(context, AudioPlayActivity::class.java)
            val args = Bundle().apply {
                putBinder(AUDIO_PARAMS, BigBinderFile(items))
                putInt(PLAY_POSITION, position)
                putBoolean("showBottom", showBottom)
                putString(EXTRA_SOURCE, source)
            }
            intent.putExtra(AUDIO_BUNDLE, args)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityAudioPlayBinding
    /**
     * Built lazily on first use, which is addPlayerListener during onCreate, and released in
     * onDestroy.
     */
    private val player: ExoPlayer by lazy { ExoPlayer.Builder(this).build() }
    /**
     * Parallel to fileMaskInfos: entry i here is built from entry i there, and both mirror the
     * player's playlist order.
     */
    private val mediaItems = mutableListOf<MediaItem>()
    private val fileMaskInfos = mutableListOf<FileMaskInfo>()
    /**
     * Playlist index of the item to start with, passed to seekToDefaultPosition.
     */
    private var startPosition = 0
    /**
     * Launch or restored argument bundle, kept so onResume can read the source and
     * onSaveInstanceState can re-save it with the current list.
     */
    private var bundle: Bundle? = null
    /**
     * At most one refresh loop runs, because startTimeRefresh cancels the previous job before
     * launching another.
     */
    private var refreshJob: Job? = null
    private var shareDialog: ShareWaitingDialog? = null
    /**
     * Set by the waiting dialog's cancel callback and checked only after copying ends, so
     * cancelling suppresses the share sheet but not the copy.
     */
    private var shareCancelled = false
    /**
     * Set by any removal or rename; read in onDestroy to decide whether to post the change event.
     */
    private var hasChanges = false
    private var showBottom = true

    /**
     * The item is captured when the dialog opens. A trash result removes it only from the success
     * prompt's callback, through removeItem by identity, since the current index may have changed
     * by then. Any other result removes the current index straight away.
     */
    private fun deleteCurrentItem() {
        val item = fileMaskInfos[player.currentMediaItemIndex]
        DeleteDialog(this, "AUDIO", listOf(item)) { isTrash, path, count, isPrivateTrash ->
            if (isTrash) ToastUtils.showShortTextToast(this, getString(string.delete_succe))

            if (isTrash) {
                // For example, a private trash gives prompt type 1 with a count of 1, while a
                // normal trash gives type 2 with the count reported by the dialog.
                val deletedTo = if (isPrivateTrash) 1 else 2
                val deletedCount = if (isPrivateTrash) 1 else count
                SuccessPromptDialog(this, deletedTo, deletedCount) { removeItem(item) }
                    .show()
            } else {
                removeCurrentItem()
            }

        }.show()
    }

    private fun exportCurrentItem() {
        val item = fileMaskInfos[player.currentMediaItemIndex]
        // The callback drops whatever item is current when it fires.
        MaskFileDialog(this, "AUDIO", listOf(item), {
            removeCurrentItem()
        }).show()
    }

    private fun moveCurrentItem() {
        val item = fileMaskInfos[player.currentMediaItemIndex]
        // Only the first callback changes the list; the second does nothing.
        TransferDialog(
            this,
            "AUDIO",
            listOf(item),
            { removeCurrentItem() },
            {}
        ).show()
    }

    /**
     * Reads the intent extra on first creation and the saved bundle on recreation, where
     * onSaveInstanceState stored the list as it was. A missing binder, a binder that is not a
     * BigBinderFile, or an empty list finishes the activity.
     */
    private fun readArguments(savedInstanceState: Bundle?) {
        bundle = if (savedInstanceState == null) {
            intent.getBundleExtra(AUDIO_BUNDLE)
        } else {
            savedInstanceState.getBundle(AUDIO_BUNDLE)
        }

        // Defaults to true only when there is no bundle; a bundle without the key yields false
        // from getBoolean.
        showBottom = bundle?.getBoolean("showBottom") ?: true

        val params = HashMap<String, String>()
        params["from"] = bundle?.getString(EXTRA_SOURCE) ?: VAULT
        bundle?.getBinder(AUDIO_PARAMS)
            ?.let { (it as? BigBinderFile)?.data }
            ?.takeIf { it.isNotEmpty() }
            ?.let { items ->
                fileMaskInfos.addAll(items)
                // Falls back to index 0 when no bundle is present.
                startPosition = bundle?.getInt(PLAY_POSITION) ?: 0

                // Create media items
                items.mapTo(mediaItems) { item ->
                    MediaItem.Builder()
                        .setUri(Uri.fromFile(File(item.currentPath)))
                        .setMediaId(item.id.toString())
                        .build()
                }

            } ?: run {
            finish()
            return
        }

    }

    /**
     * Compares the player's current MediaItem with the first and last local items; a selected
     * button means it can be used. With three items and the first current, previous is unselected
     * and next is selected. With one item, both are unselected.
     */
    private fun updateNavigationState() {
        if (mediaItems.isEmpty()) return

        val currentItem = player.currentMediaItem
        val isFirst = currentItem == mediaItems.first()
        val isLast = currentItem == mediaItems.last()

        binding.previousButton.isSelected = !isFirst
        binding.nextButton.isSelected = !isLast
    }

    private fun updatePlayButton() {

        // The icon shows play whenever Media3's helper says play should be offered, and pause
        // otherwise.
        val showPlayButton = Util.shouldShowPlayButton(player)
        binding.playButton.setImageResource(
            if (showPlayButton) drawable.ic_music_play
            else drawable.ic_music_pause
        )
    }

    /**
     * Polls the player every 100 ms until cancelled. Before a duration is known the player reports
     * a negative value, so max clamps the labels to 00:00.
     */
    private fun startTimeRefresh() {
        refreshJob?.cancel()
        refreshJob = lifecycleScope.launch {
            while (isActive) {
                val hasDuration = player.isCommandAvailable(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)

                binding.totalTime.text = if (hasDuration) {
                    formatDuration(max(player.duration, 0))
                } else {
                    "00:00"
                }

                binding.currentTime.text = if (hasDuration) {
                    formatDuration(max(player.currentPosition, 0))
                } else {
                    "00:00"
                }

                binding.progressSlider.valueFrom = 0f

                val duration = player.duration

                // The slider accepts drags only once a positive duration is known.
                binding.progressSlider.isEnabled = duration > 0

                // valueTo is forced to at least 1 so it stays above valueFrom, and the value is
                // clamped into range because the Material Slider rejects values outside it. With
                // an unknown duration the range is 0 to 1; a position of 5000 against a duration
                // of 4000 is shown as 4000.
                val validDuration = duration.coerceAtLeast(1L)
                binding.progressSlider.valueTo = validDuration.toFloat()
                binding.progressSlider.value = player.currentPosition.coerceIn(0,validDuration).toFloat()

                delay(100)
            }
        }
    }

    /**
     * currentMediaItemIndex does not change until the player itself removes the item, so the first
     * two removals use the same index as the player removal. Afterwards the player has chosen a
     * new current item, and the title is read at its index.
     */
    private fun removeCurrentItem() {
        hasChanges = true
        mediaItems.removeAt(player.currentMediaItemIndex)
        fileMaskInfos.removeAt(player.currentMediaItemIndex)
        player.removeMediaItem(player.currentMediaItemIndex)

        // Removing the last entry closes the screen.
        if (mediaItems.isEmpty()) {
            finish()
            return
        }

        binding.title.text = fileMaskInfos[player.currentMediaItemIndex].fileName
    }

    /**
     * Matches by identity, so only this exact object is removed. If it is already gone, nothing
     * happens.
     */
    private fun removeItem(item: FileMaskInfo) {
        val index = fileMaskInfos.indexOfFirst { it === item }
        if (index < 0) return
        hasChanges = true
        mediaItems.removeAt(index)
        fileMaskInfos.removeAt(index)
        player.removeMediaItem(index)

        if (mediaItems.isEmpty()) {
            finish()
            return
        }

        binding.title.text = fileMaskInfos[player.currentMediaItemIndex].fileName
    }

    /**
     * Only the title and the change flag are updated here; the list entry is passed to the dialog
     * unchanged.
     */
    private fun renameCurrentItem() {
        val item = fileMaskInfos[player.currentMediaItemIndex]
        FileRenamingDialog(this, item) { newFileName ->
            binding.title.text = newFileName
            hasChanges = true
        }.show()
    }

    private fun addPlayerListener() {
        player.addListener(object : Player.Listener {
            // The refresh loop runs while playing and stops on pause, so the labels freeze at the
            // paused position.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    startTimeRefresh()
                } else {
                    refreshJob?.cancel()
                }

                updatePlayButton()
            }

            // A change in available commands, such as the current item becoming readable, triggers
            // a refresh so the 00:00 labels are replaced.
            override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
                startTimeRefresh()
            }

            // The title is taken from fileMaskInfos at the player's index. The guard covers a list
            // emptied by removal. Any error view from the previous item is hidden, and the
            // placeholder shows until metadata supplies artwork.
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                startTimeRefresh()
                updateNavigationState()

                if (fileMaskInfos.isEmpty()) return

                binding.title.text = fileMaskInfos[player.currentMediaItemIndex].fileName
                binding.coverPlaceholder.visibility = View.VISIBLE
                updateCover()
                binding.errorContainer.visibility = View.GONE
                binding.coverContainer.visibility = View.VISIBLE

            }

            // Embedded artwork replaces the placeholder; without artwork, updateCover picks a type
            // icon instead.
            override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
                val artworkData = mediaMetadata.artworkData
                if (artworkData != null) {
                    // decodeByteArray returns null for data it cannot decode, which leaves the
                    // image view empty.
                    val bitmap = BitmapFactory.decodeByteArray(
                        artworkData, 0, artworkData.size
                    )

                    binding.coverImageContainer.visibility = View.VISIBLE
                    binding.coverImage.setImageBitmap(bitmap)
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

            // A non-null error hides the cover and shows the error view; a cleared error reverses
            // this. The analytics label separates a missing file from a file that exists but
            // cannot be played.
            override fun onPlayerErrorChanged(error: PlaybackException?) {
                LogHelper.debug("onPlayerErrorChanged: $error")
                binding.errorContainer.visibility = if (error != null) View.VISIBLE else View.GONE
                binding.coverContainer.visibility = if (error == null) View.VISIBLE else View.GONE
                updatePlayButton()
                if (error == null) return

                val fileMaskInfo = fileMaskInfos[player.currentMediaItemIndex]
                val fileExists = File(fileMaskInfo.currentPath).exists()
                EventHelper.trackEvent(
                    "player_audio_fail",
                    mapOf(
                        "play" to if (fileExists) "not_support" else "no_file",
                        "file_type" to fileMaskInfo.suffix
                    )
                )
            }
        })
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener {
            finish()
        }

        // Seek handling is delegated to AudioSeekBarListener, which is given this activity.
        binding.progressSlider.addOnChangeListener(AudioSeekBarListener(this))

        binding.nextButton.setOnClickListener {
            EventHelper.trackEvent(
                "player_audio_click",
                mapOf("play" to "next")
            )

            // When the player is paused or stopped, for example after an error, stepping to
            // another item also prepares and starts it, so navigation always resumes playback.
            if (player.hasNextMediaItem()) {
                player.seekToNextMediaItem()

                if (!player.isPlaying) {
                    player.prepare()
                    player.play()
                }
            }
        }

        binding.previousButton.setOnClickListener {
            EventHelper.trackEvent(
                "player_audio_click",
                mapOf("play" to "pre")
            )

            if (player.hasPreviousMediaItem()) {
                player.seekToPreviousMediaItem()

                if (!player.isPlaying) {
                    player.prepare()
                    player.play()
                }
            }
        }

        binding.playButton.setOnClickListener {
            // The analytics label reflects isPlaying as read right after the toggle.
            Util.handlePlayPauseButtonAction(player)

            EventHelper.trackEvent(
                "player_audio_click",
                mapOf(
                    "play" to if (player.isPlaying) "continue"
                    else "pause"
                )
            )
        }

        binding.shareItem.setOnClickListener {
            shareCurrentItem()

            EventHelper.trackEvent(
                "player_audio_click",
                mapOf("operate" to "share")
            )
        }

        binding.itemTransfer.setOnClickListener {
            moveCurrentItem()

            EventHelper.trackEvent(
                "player_audio_click",
                mapOf("operate" to "move")
            )
        }

        binding.itemDelete.setOnClickListener {
            deleteCurrentItem()

            EventHelper.trackEvent(
                "player_audio_click",
                mapOf("operate" to "del")
            )
        }

        binding.itemUnMask.setOnClickListener {
            exportCurrentItem()

            EventHelper.trackEvent(
                "player_audio_click",
                mapOf("operate" to "export")
            )
        }

        binding.topRightButton.setOnClickListener {
            renameCurrentItem()

            EventHelper.trackEvent(
                "player_audio_click",
                mapOf("operate" to "rename")
            )
        }
    }

    /**
     * Shares a copy placed in the nomedia directory, named from the item's file name plus suffix.
     * An existing copy with that name is reused. Otherwise the file is copied, and if that copy
     * yields nothing, the copy is retried under a random 8-character name.
     */
    private fun shareWithCopyFile(item: FileMaskInfo) {
        // Filled inside the async block and read in onSuccess.
        var shareFiles = mutableListOf<File>()
        CoroutineUtils.async {
            val nomediaPath = AppConfig3.nomediaPath
            val targetPath = "$nomediaPath${File.separator}${item.fileName}"

            if (File(FileMaskNameBuilder.buildNameWithSuffix(item, StringBuilder(targetPath))).exists()) {
                shareFiles.add(
                    File(FileMaskNameBuilder.buildNameWithSuffix(item, StringBuilder("$nomediaPath${File.separator}${item.fileName}")))
                )
            } else {
                FileUtil.copyFile(
                    File(item.currentPath),
                    nomediaPath,
                    FileMaskNameBuilder.buildNameWithSuffix(item, StringBuilder(item.fileName)),
                    true
                )?.let { shareFiles.add(it) }

                // The random-name retry runs only when the first copy returned null.
                if (shareFiles.isEmpty()) {
                    FileUtil.copyFile(
                        File(item.currentPath),
                        nomediaPath,
                        FileMaskNameBuilder.buildNameWithSuffix(item, StringBuilder(TimeZoneHelper.randomString(8))),
                        true
                    )?.let { shareFiles.add(it) }
                }
            }

        }.onSuccess {
            // The waiting dialog is closed on both success and error.
            shareDialog?.dismiss()

            if (shareFiles.isEmpty()) {
                ToastUtils.showShortTextToast(this@AudioPlayActivity, getString(string.open_share_failed))
            } else {
                // Only the first file is shared, and only if the user did not cancel while
                // copying.
                if (!shareCancelled) {
                    IntentHelper.shareFileByType(
                        this@AudioPlayActivity,
                        ImportType.AUDIO,
                        shareFiles[0],
                        item.mimeType,
                        resources.getString(string.mask_share)
                    )
                }
            }
        }.onError {
            shareDialog?.dismiss()
            ToastUtils.showShortTextToast(this@AudioPlayActivity, getString(string.open_share_failed))
        }
    }

    /**
     * The info is found by media ID rather than by index, so the icon matches the item the player
     * actually holds. Recording paths get the record icon; anything else, including no match, gets
     * the music icon. The artwork container is hidden until onMediaMetadataChanged supplies a
     * bitmap.
     */
    private fun updateCover() {
        if (fileMaskInfos.isEmpty()) return

        binding.coverPlaceholder.visibility = View.VISIBLE

        val mediaId = player.currentMediaItem?.mediaId
        val fileMaskInfo = fileMaskInfos.firstOrNull {
            it.id.toString() == mediaId
        }
        fileMaskInfo?.let { maskInfo ->
            if (FileUtil.isRecordingPath(maskInfo.originalPath)) {
                binding.coverPlaceholder.setImageResource(drawable.ic_music_type_record)
            } else {
                binding.coverPlaceholder.setImageResource(drawable.ic_music_type_music)
            }
        } ?: binding.coverPlaceholder.setImageResource(drawable.ic_music_type_music)

        binding.coverImageContainer.setViewGone()
    }

    private fun shareCurrentItem() {
        // The interstitial attempt comes before the permission check, so it happens even when
        // sharing is then refused.
        InterstitialManager.getInstance().tryShow(this, "ad_insert_show_file_results")
        val item = fileMaskInfos[player.currentMediaItemIndex]

        // When sharing is not allowed, nothing further happens here.
        if (TimeZoneHelper.isShareAllowed(this, ImportType.AUDIO, arrayOf(item.currentPath))) {
            shareCancelled = false

            shareDialog = ShareWaitingDialog {
                shareCancelled = true
                ToastUtils.showShortTextToast(
                    this,
                    getString(string.you_canceled_sharing_files)
                )
            }

            // The waiting dialog is shown before copying starts, and both the success and error
            // paths dismiss it.
            shareDialog?.show(supportFragmentManager, null)
            shareWithCopyFile(item)
        }
    }

    /**
     * Arguments are read before the player is touched, and the listener is attached before the
     * playlist is filled, so the transition fired by the first fill sets the title, cover and
     * navigation state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        binding = ActivityAudioPlayBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setupPagePadding(binding.root)
        readArguments(savedInstanceState)
        // With showBottom false, all four item actions are hidden; rename through the top-right
        // button stays available.
        if (!showBottom) {
            binding.shareItem.visibility = View.GONE
            binding.itemTransfer.visibility = View.GONE
            binding.itemDelete.visibility = View.GONE
            binding.itemUnMask.visibility = View.GONE
        }
        addPlayerListener()
        setupClickListeners()

        player.addMediaItems(mediaItems)
        // Starts the item at startPosition from its default position rather than resuming a saved
        // time.
        player.seekToDefaultPosition(startPosition)
        player.prepare()
        player.play()
    }

    /**
     * The release in onDestroy ends the lazily built player. The change event is posted only if
     * something was removed or renamed during this session.
     */
    override fun onDestroy() {
        super.onDestroy()
        player.release()

        if (hasChanges) {
            EventBus.getDefault().post(NoteFolderChangedEvent(0))
        }
    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, not only on first show, tagged with the launch source or VAULT.
        EventHelper.trackEvent(
            "player_audio_show",
            mapOf("from" to (bundle?.getString(EXTRA_SOURCE) ?: VAULT))
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bundle?.let {
            // The launch bundle is copied with the current item list and index, so recreation
            // rebuilds the playlist as it is now.
            val state = Bundle(it)
            state.putBinder(AUDIO_PARAMS, BigBinderFile(fileMaskInfos.toList()))
            state.putInt(PLAY_POSITION, player.currentMediaItemIndex)
            outState.putBundle(AUDIO_BUNDLE, state)
        }
    }

    /**
     * Playback pauses whenever the screen stops, and nothing here resumes it on return.
     */
    override fun onStop() {
        super.onStop()
        player.pause()
    }
}
