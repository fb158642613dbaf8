/*
 * Plays a swipeable list of videos, one ViewPager2 page per FileMaskInfo received as a
 * BigBinderFile in the launch bundle, and drives one shared control bar (title, seek bar, times,
 * mute, orientation) for whichever page is current. Selecting a page releases GSYVideoManager's
 * players, disables the neighbours' helpers, and 200 ms later setupPlayerAt wires that page's
 * player to the shared progress views. Playback then starts through showGuide, either at once or
 * after a tap on the first-run guide. Share, move, delete, export and rename act on adapter.info
 * at the current item, and move, delete and export end in removeItemAt. Mute and the last audible
 * level are kept in AppConfig and updated by the toggle and by a volume-change broadcast receiver.
 */
package com.ht.calclock.ui.activity

import analytics.EventHelper
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.BigBinderFile
import com.ht.calclock.databinding.ActivityVideoPlayerBinding
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.service.FileMaskNameBuilder
import com.ht.calclock.ui.dialog.DeleteDialog
import com.ht.calclock.ui.dialog.FileRenamingDialog
import com.ht.calclock.ui.dialog.MaskFileDialog
import com.ht.calclock.ui.dialog.ShareWaitingDialog
import com.ht.calclock.ui.dialog.SuccessPromptDialog
import com.ht.calclock.ui.dialog.TransferDialog
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.AppUtils
import com.ht.calclock.util.CoroutineUtils
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.IntentHelper
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.VideoPlayerHelper
import com.ht.calclock.util.VolumeChangeReceiver
import com.ht.calclock.util.isLandscape
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.ht.calclock.widget.SampleCoverVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.Debuger
import app.config.AppConfig3
import com.ht.calclock.events.NoteFolderChangedEvent
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 视频播放器 Activity（新版）
class PlayerMediaActivityVer2 : BaseActivity(), SampleCoverVideo.ControlListener {
    /**
     * Inflated on first access; setContentView and every handler go through the same instance via
     * binding.
     */
    private val bindingLazy by lazy { ActivityVideoPlayerBinding.inflate(layoutInflater, null, false) }
    val binding get() = bindingLazy
    /**
     * Set by removeItemAt and by a rename; onDestroy checks it to post NoteFolderChangedEvent(0)
     * once when the screen closes.
     */
    var needsRefresh = false
    private val audioManagerLazy by lazy { applicationContext.getSystemService(AUDIO_SERVICE) as AudioManager }
    val audioManager get() = audioManagerLazy

    /**
     * The bundle built by start(). onSaveInstanceState writes it back, so a recreated activity
     * gets the same list, start page and flags.
     */
    private var intentBundle: Bundle? = null
    private lateinit var adapter: VideoViewPagerAdapter
    /**
     * Helper of the page whose orientation was last toggled in onScreenToggleClick; onBackClick
     * asks it to return to portrait. Null until the first toggle.
     */
    private var activePlayer: VideoPlayerHelper? = null
    /**
     * System UI flags captured in onCreate before edge-to-edge is enabled; portrait handling in
     * onConfigurationChanged passes them to showNavKey.
     */
    private var savedSystemUiVisibility: Int = 0

    /**
     * Last STREAM_MUSIC level, used when unmuting. If AppConfig holds -1, onCreate replaces it
     * with the current stream volume and stores that.
     */
    private var lastVolume = AppConfig.lastVolume

    private var showBottom = true

    /**
     * Pending auto-hide of the controller; kept so that any later show or hide can cancel it.
     */
    private var controllerHideJob: Job? = null

    /**
     * Set by the waiting dialog's cancel callback. The copy still completes, but its result is not
     * passed to the share sheet.
     */
    private var shareCanceled = false
    private var shareDialog: ShareWaitingDialog? = null

    private lateinit var volumeUpdateReceiver: VolumeChangeReceiver

    override fun isControlVisible() = binding.controllerContainer.visibility == View.VISIBLE

    /**
     * Every call cancels the pending hide. Only a show starts a new 2.5 s timer, so repeated shows
     * restart the countdown and an explicit hide is not undone later.
     */
    override fun setControlVisible(visible: Boolean) {
        binding.controllerContainer.visibility = if (visible) View.VISIBLE else View.GONE
        controllerHideJob?.cancel()
        if (!visible) return
        controllerHideJob = lifecycleScope.launch {
            delay(2500L)
            binding.controllerContainer.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLifecycleTracker.getInstance()?.isUnlockActive = true
        // Sets GSYVideoPlayer's SystemPlayerManager as the player backend before any page creates
        // a player.
        PlayerFactory.setPlayManager(SystemPlayerManager::class.java)
        // Read before setContentView and enableEdgeToEdge, so it holds the flags from before the
        // edge-to-edge change.
        savedSystemUiVisibility =
            CommonUtil.getActivityNestWrapper(this).window.decorView.systemUiVisibility
        setContentView(binding.rootView)
        enableEdgeToEdge()
        //处理全面屏手机的适配
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView) { v, insets ->
            //适配状态栏
            binding.statusBar.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            //适配底部导航栏
            binding.navigationBar.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }

        //视频播放相关信息
        intentBundle = if (savedInstanceState == null) {
            // First launch reads the bundle from the intent; after recreation it comes from the
            // state saved in onSaveInstanceState.
            intent.getBundleExtra(VIDEO_BUNDLE_KEY)
        } else {
            savedInstanceState.getBundle(VIDEO_BUNDLE_KEY)
        }

        // 注册音量变化广播
        volumeUpdateReceiver = VolumeChangeReceiver { refreshVolumeState() }
        // Each volume broadcast calls refreshVolumeState, which keeps the mute button in step with
        // hardware volume keys; onDestroy unregisters the receiver.
        ContextCompat.registerReceiver(
            this,
            volumeUpdateReceiver,
            IntentFilter(VOLUME_CHANGED_ACTION),
            ContextCompat.RECEIVER_EXPORTED
        )

        //是否显示底部控件，默认显示
        showBottom = intentBundle?.getBoolean("showBottom") ?: true
        if (!showBottom) {
            binding.bottomContainer.setViewGone()
        }

        // If no source was supplied, the event records VAULT_SOURCE.
        val dataMap: HashMap<String, String> = hashMapOf(
            Pair("from", intentBundle?.getString(EXTRA_SOURCE_KEY) ?: VAULT_SOURCE)
        )
        EventHelper.trackEvent("player_show", dataMap)
        // 接收要播放的视频列表，参数类型不对时直接返回
        val allVideoList = intentBundle?.getBinder(VIDEO_PARAMS_KEY)?.let {
            // This finishes the screen and leaves onCreate, so every step below is skipped when the
            // binder is not a BigBinderFile. The receiver is registered above this point, so
            // onDestroy still has a registered receiver to unregister.
            val binderFile = it as? BigBinderFile ?: run { finish(); return }
            binderFile.data
        }

        // A missing bundle or binder gives an empty list, and restorePlayPosition then does
        // nothing. The list is copied into a mutable one because removeItemAt calls removeAt on
        // adapter.info.
        adapter = VideoViewPagerAdapter(this, allVideoList?.toMutableList() ?: ArrayList())
        binding.viewPager.adapter = adapter
        // Keeps one page bound on each side, so setupNeighbours can find the neighbours' view
        // holders.
        binding.viewPager.offscreenPageLimit = 1
        // Captured by the callback below and updated on each selection. Because it starts at 0,
        // the first selection of a later page logs "next".
        var lastPosition = 0
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                val currentPlayPosition =
                    GSYVideoManager.instance().playPosition
                binding.currentTime.text = "00:00"
                binding.progress.progress = 0

                // Time and progress are reset on every selection. The release and the guide or
                // autostart run only when the page differs from the position GSYVideoManager reports.
                if (position != currentPlayPosition) {
                    GSYVideoManager.releaseAllVideos()
                    showGuide(position)
                }
                // Runs on every selection, before playback is scheduled, so the pages on either
                // side are disabled while this one is set up.
                setupNeighbours(position)
                // Deferred 200 ms. setupPlayerAt looks the holder up by position and does nothing
                // if none is bound yet.
                schedulePlayback(position)

                //一个大于上一个位置说明是滑动后续
                if (position > lastPosition) {
                    EventHelper.trackEvent("player_click", hashMapOf(Pair("play", "next")))
                } else if (position < lastPosition) {//小于则是滑动前序
                    EventHelper.trackEvent("player_click", hashMapOf(Pair("play", "pre")))
                }
                lastPosition = position
            }
        })

        // Posted so it runs after the pager's first layout. The non-animated jump also fires
        // onPageSelected for that position.
        binding.viewPager.post { restorePlayPosition() }
        binding.back.setOnClickListener(::onBackClick)
        binding.shareItem.setOnClickListener(::onShareClick)
        binding.itemTransfer.setOnClickListener(::onMoveClick)
        binding.itemDelete.setOnClickListener(::onDeleteClick)
        binding.itemUnMask.setOnClickListener(::onExportClick)
        binding.topRightBtn.setOnClickListener(::onRenameClick)
        binding.voiceControl.setOnClickListener(::onVolumeToggleClick)
        binding.changeScreen.setOnClickListener(::onScreenToggleClick)

        // Only the first launch with no stored level reads the device volume; later launches reuse
        // the saved value.
        if (lastVolume == -1) {
            lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            AppConfig.lastVolume = lastVolume
        }
        // Mute is applied by setting the device STREAM_MUSIC volume to 0, not by lowering a
        // player-level gain, so it affects all media audio.
        if (AppConfig.isClosedVideoVolume) {
            binding.voiceControl.isSelected = true
            setVolume(0)
        } else {
            binding.voiceControl.isSelected = false
            setVolume(lastVolume)
        }
        // Interstitial attempt under this key; onDestroy tries the same key again when the screen
        // closes.
        InterstitialManager.getInstance().tryShow(this, "ad_insert_show_player")
    }

    private fun restorePlayPosition() {
        // Bundle.getInt gives 0 when the key is absent, so playback starts at the first page.
        val position = intentBundle?.getInt(PLAY_POSITION_KEY) ?: 0
        // Playback and the guide are started here only when the list is non-empty.
        if (adapter.info.size > 0) {
            binding.viewPager.setCurrentItem(position, false)
            schedulePlayback(position)
            showGuide(position)
        }
    }

    /**
     * A selected changeScreen marks landscape (set in onConfigurationChanged). In that state back
     * returns the toggled player to portrait instead of leaving.
     */
    private fun onBackClick(view: View) {
        if (binding.changeScreen.isSelected) {
            activePlayer?.backToPortrait()
        } else {
            onBackPressed()
        }
    }

    private fun onShareClick(view: View) {
        InterstitialManager.getInstance().tryShow(this, "ad_insert_show_file_results")
        showShareDialog()
        EventHelper.trackEvent("player_click", hashMapOf(Pair("operate", "share")))
    }

    private fun onMoveClick(view: View) {
        showMoveDialog()
        EventHelper.trackEvent("player_click", hashMapOf(Pair("operate", "move")))
    }

    private fun onDeleteClick(view: View) {
        showDeleteDialog()
        EventHelper.trackEvent("player_click", hashMapOf(Pair("operate", "del")))
    }

    private fun onExportClick(view: View) {
        showExportDialog()
        EventHelper.trackEvent("player_click", hashMapOf(Pair("operate", "export")))
    }

    private fun onRenameClick(view: View) {
        showRenameDialog()
        EventHelper.trackEvent("player_click", hashMapOf(Pair("operate", "rename")))
    }

    private fun onVolumeToggleClick(view: View) {
        // The selected state of voiceControl means muted, so the new state is the flipped one.
        val isMute = !binding.voiceControl.isSelected
        binding.voiceControl.isSelected = isMute
        AppConfig.isClosedVideoVolume = isMute
        if (isMute) {
            setVolume(0)
        } else {
            // When the stored level is 0 (for example, the device was silent when first recorded),
            // unmuting uses level 1 so the toggle produces sound.
            setVolume(if (lastVolume == 0) 1 else lastVolume)
        }
        EventHelper.trackEvent("player_click", hashMapOf(Pair("fuc", if (isMute) "sound_no" else "sound_has")))
    }

    private fun onScreenToggleClick(view: View) {
        // The first child of a ViewPager2 is its internal RecyclerView; the holder is looked up by
        // the current item. If it is not bound, the click does nothing.
        val viewholder = (binding.viewPager.getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(binding.viewPager.currentItem)
        viewholder?.let {
            binding.changeScreen.isSelected = !binding.changeScreen.isSelected
            // A player already in fullscreen is left through onBackPressed, which also handles the
            // selected changeScreen state.
            if ((it as VideoViewPagerAdapter.CustomViewHolder).binding.videoItemPlayer.isIfCurrentIsFullscreen) {
                onBackPressed()
            } else {
                activePlayer = it.videoHelper
                it.videoHelper.toggleOrientation()
                // Negates the current orientation, so the event names the orientation being
                // requested.
                val isLand = !this.isLandscape()
                EventHelper.trackEvent("player_click", hashMapOf(Pair("fuc", if (isLand) "screen_heng" else "screen_shu")))
            }
        }
    }
    /**
     * Starts the page the guide was shown for, removes the guide, and sets the flag that makes
     * showGuide start later pages directly.
     */
    private fun onGuideClick(position: Int, view: View) {
        postStartPlay(position)
        binding.lotGuide.cancelAnimation()
        binding.lotGuide.setViewGone()
        AppConfig.isShowedVideoPlayGuide = true
    }

    fun showOperateResult(
        context: Context,
        actionType: String,
        isSelect: Boolean,
        count: Int,
        from: Int,
        confirmCallback: () -> Unit
    ) {
    }

    /**
     * Returns postDelayed's result, which no caller uses.
     */
    private fun schedulePlayback(position: Int): Boolean =
        binding.rootView.postDelayed({ setupPlayerAt(position) }, 200L)

    /**
     * Each call rebinds the shared progress views and seek bar to this page's player, replacing
     * the listeners of the previously current page.
     */
    private fun setupPlayerAt(position: Int) {
        val viewholder = (binding.viewPager.getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(position)
        viewholder?.let {
            (it as VideoViewPagerAdapter.CustomViewHolder).videoHelper.setEnable(true)
            val player = it.binding.videoItemPlayer
            // This activity is the player's ControlListener, so taps on the player reach
            // isControlVisible and setControlVisible.
            player.setOnPlayListener(this)
            val info = adapter.info[position]
            binding.title.text = info.fileName
            //详情progress
            player.setGSYVideoProgressListener { progressValue, _, timePlayedValue, totalTimeValue ->
                binding.progress.progress = progressValue.toInt()
                binding.currentTime.text = CommonUtil.stringForTime(timePlayedValue)
                binding.totalTime.text = CommonUtil.stringForTime(totalTimeValue)
            }
            //播放结束（状态 6）时把进度条设置为100
            player.setGSYStateUiListener { state ->
                if (state == 6) {
                    binding.progress.progress = 100
                    binding.currentTime.text = CommonUtil.stringForTime(player.duration)
                }
            }
            binding.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                }
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    try {
                        // The bar is read as a percentage. At 40 with a 90,000 ms duration, the
                        // seek goes to 40 * 90000 / 100 = 36,000 ms; multiplying first stops
                        // integer division from truncating to 0. A null seekBar throws and is only
                        // logged.
                        val time = seekBar!!.progress * player.duration / 100
                        player.seekTo(time)
                        binding.currentTime.text = CommonUtil.stringForTime(time)
                    } catch (e: Exception) {
                        Debuger.printfWarning(e.toString())
                    }
                }
            })
        }
    }

    /**
     * Shares a copy of the file placed under AppConfig3.nomediaPath instead of the stored file.
     * The background block fills resultList, and the success callback reads that same list.
     */
    private fun shareWithCopyFile(data: FileMaskInfo) {
        val resultList = ArrayList<File>()

        CoroutineUtils.async {
            val shareFile1 = StringBuilder().append(AppConfig3.nomediaPath)
                .append(File.separator).append(data.fileName)
            val resultPath1 =
                FileMaskNameBuilder.buildNameWithSuffix(data, shareFile1)
            // If a copy with the built name is already present, its path is reused and nothing is
            // copied.
            if (File(resultPath1).exists()) {   //如果shareFile1存在了就返回该文件一个列表
                val shareFile2 = StringBuilder().append(AppConfig3.nomediaPath)
                    .append(File.separator).append(data.fileName)
                val resultPath2 =
                    FileMaskNameBuilder.buildNameWithSuffix(data, shareFile2)
                resultList.add(File(resultPath2))
            } else {  //否则复制一份源文件
                FileUtil.copyFile(
                    File(data.currentPath),
                    AppConfig3.nomediaPath,
                    FileMaskNameBuilder.buildNameWithSuffix(data, StringBuilder().append(data.fileName)),
                    true
                )?.let {
                    resultList.add(it)
                }
                if (resultList.isEmpty()) {  //复制失败时改用随机文件名再试一次
                    FileUtil.copyFile(
                        File(data.currentPath),
                        AppConfig3.nomediaPath,
                        FileMaskNameBuilder.buildNameWithSuffix(data, StringBuilder().append(AppUtils.randomString(8))),
                        true
                    )?.let {
                        resultList.add(it)
                    }
                }
            }
            // The list comes back empty only when neither copy attempt returned a file.
            resultList
        }.onSuccess {
            // Both callbacks close the waiting dialog before reporting, so it never stays open
            // after the work ends.
            shareDialog?.dismiss()
            if (resultList.isEmpty()) {
                ToastUtils.showShortTextToast(
                    this@PlayerMediaActivityVer2, getString(R.string.open_share_failed)
                )
            } else {
                // After a cancel the copy stays on disk but is not shared. Only the first file in
                // the list is ever shared.
                if (!shareCanceled) {
                    IntentHelper.shareFileByType(
                        this@PlayerMediaActivityVer2,
                        ImportType.VIDEO,
                        resultList[0],
                        data.mimeType,
                        resources.getString(R.string.mask_share)
                    )
                }
            }
        }.onError {
            shareDialog?.dismiss()
            ToastUtils.showShortTextToast(this@PlayerMediaActivityVer2, getString(R.string.open_share_failed))
        }
    }

    private fun showShareDialog() {
        val data = adapter.info[binding.viewPager.currentItem]
        // If the file check fails, no dialog is shown and nothing is copied.
        if (AppUtils.checkFilesExist(
                this,
                ImportType.VIDEO,
                data.currentPath
            )
        ) {
            // Reset before each share, so a cancel from an earlier attempt does not suppress this
            // one.
            shareCanceled = false
            shareDialog = ShareWaitingDialog {
                shareCanceled = true
                ToastUtils.showShortTextToast(
                    this@PlayerMediaActivityVer2,
                    getString(R.string.you_canceled_sharing_files)
                )
            }
            shareDialog?.show(supportFragmentManager, null)
            shareWithCopyFile(data)
        }
    }

    private fun showDeleteDialog() {
        val data = adapter.info[binding.viewPager.currentItem]
        // The callback's showPrompt decides between toast plus success dialog and silent removal;
        // singleResult selects dialog type 1 with count 1, otherwise type 2 with the reported
        // count.
        DeleteDialog(this, "VIDEO", mutableListOf(data)) { showPrompt, _, count, singleResult ->
            if (showPrompt) ToastUtils.showShortTextToast(
                this,
                getString(R.string.delete_succe)
            )
            val promptCount = if (singleResult) 1 else count
            if (showPrompt) {
                SuccessPromptDialog(this, if (singleResult) 1 else 2, promptCount) {
                    // The page is removed only after the success prompt is confirmed, and at the
                    // current item at that moment, not at the item captured when the dialog
                    // opened.
                    removeItemAt(binding.viewPager.currentItem)
                }.show()
            } else {
                removeItemAt(binding.viewPager.currentItem)
            }
        }.show()
    }

    private fun showExportDialog() {
        val data = adapter.info[binding.viewPager.currentItem]
        // The callback removes the exported item from this pager once the dialog reports
        // completion.
        MaskFileDialog(this, "VIDEO", mutableListOf(data), {
            removeItemAt(binding.viewPager.currentItem)
        }).show()
    }

    private fun showMoveDialog() {
        val data = adapter.info[binding.viewPager.currentItem]
        TransferDialog(this, "VIDEO", mutableListOf(data), {
            removeItemAt(binding.viewPager.currentItem)
        }) {}.show()
    }

    /**
     * Removing the only item closes the screen instead of leaving an empty pager. needsRefresh is
     * still set, so onDestroy notifies listeners.
     */
    fun removeItemAt(position: Int) {
        val data = adapter.info
        needsRefresh = true
        if (data.size == 1) {
            finish()
        } else {
            // Players are released before the list shrinks, so no player from the removed page
            // keeps running.
            GSYVideoManager.releaseAllVideos()
            data.removeAt(position)
            adapter.notifyItemRemoved(position)
            // Rebinds every page after the removal notice; playback is then rescheduled for
            // whatever item the pager now shows.
            adapter.notifyDataSetChanged()
            schedulePlayback(binding.viewPager.currentItem)
        }
    }

    private fun showRenameDialog() {
        val data = adapter.info[binding.viewPager.currentItem]
        // Only the title view changes here. needsRefresh makes onDestroy tell listeners that a
        // file changed.
        FileRenamingDialog(this, data) {
            binding.title.text = it
            needsRefresh = true
        }.show()
    }

    /**
     * Waits 50 ms for the holder to bind. If it is still missing, nothing starts.
     */
    fun postStartPlay(currIndex: Int) {
        binding.viewPager.postDelayed({
            val viewholder = (binding.viewPager.getChildAt(0) as RecyclerView)
                .findViewHolderForAdapterPosition(currIndex)
            viewholder?.let {
                //触发自动播放逻辑
                (it as VideoViewPagerAdapter.CustomViewHolder).binding.videoItemPlayer.startPlayLogic()
            }
        }, 50)
    }

    /**
     * Once the guide has been dismissed, pages autoplay. Until then the guide is shown and
     * playback waits for a tap on it.
     */
    private fun showGuide(position: Int) {
        if (AppConfig.isShowedVideoPlayGuide) {
            binding.lotGuide.setViewGone()
            postStartPlay(position)
        } else {
            binding.lotGuide.setViewVisible()
            binding.lotGuide.playAnimation()
            // Each call replaces the listener, so a tap starts the position from the latest call.
            binding.lotGuide.setOnClickListener { onGuideClick(position, it) }
        }
    }

    /**
     * Disables a neighbour's helper without starting it; setupPlayerAt turns it back on when that
     * page becomes current.
     */
    private fun prefetch(position: Int) {
        (binding.viewPager.getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(position)?.let {
                (it as VideoViewPagerAdapter.CustomViewHolder).videoHelper.setEnable(false)
                LogHelper.debug("disableLayoutUtil $position")
            }
    }

    /**
     * Bounds checks: at index 0 only the next page is touched, on the last page only the previous
     * one, and a single-item list touches neither.
     */
    private fun setupNeighbours(position: Int) {
        if (position > 0) {
            prefetch(position - 1)
        }
        if (position < adapter.info.size - 1) {
            prefetch(position + 1)
        }
    }

    companion object {
        /**
         * Action string of the system broadcast that the volume receiver listens for.
         */
        const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
        const val VIDEO_BUNDLE_KEY = "video_bundle"
        const val VIDEO_PARAMS_KEY = "video_params"
        const val PLAY_POSITION_KEY = "play_position"
        const val EXTRA_SOURCE_KEY = "EXTRA_SOURCE"
        const val VAULT_SOURCE = "vault"
        const val DOWNLOADER_SOURCE = "downloader"

        /**
         * indexType becomes the start page and showControl becomes the "showBottom" flag read in
         * onCreate. The list is carried as a binder, which onCreate casts back to BigBinderFile.
         */
        fun start(
            context: Context,
            pictureInfo: List<FileMaskInfo>,
            indexType: Int,
            source: String,
            showControl: Boolean = true
        ) {
            val startIntent = Intent(context, PlayerMediaActivityVer2::class.java).apply {
                val intentBundle = Bundle()
                intentBundle.putBinder(VIDEO_PARAMS_KEY, BigBinderFile(pictureInfo))
                intentBundle.putInt(PLAY_POSITION_KEY, indexType)
                intentBundle.putBoolean("showBottom", showControl)
                intentBundle.putString(EXTRA_SOURCE_KEY, source)
                putExtra(VIDEO_BUNDLE_KEY, intentBundle)
            }
            context.startActivity(startIntent)
        }
    }

    /**
     * Keeps changeScreen's selected state equal to landscape, which onBackClick and onBackPressed
     * depend on. The config is also passed down the pager so its pages see the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.viewPager.dispatchConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.changeScreen.isSelected = true
                CommonUtil.hideSupportActionBar(this,  true, true)
                CommonUtil.hideNavKey(this)
                // In landscape the controller is hidden at once, and any pending auto-hide is
                // cancelled.
                setControlVisible(false)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.changeScreen.isSelected = false
                CommonUtil.showSupportActionBar(this,  true, true)
                // Portrait restores the UI flags captured in onCreate, then reapplies
                // edge-to-edge.
                CommonUtil.showNavKey(this, savedSystemUiVisibility)
                enableEdgeToEdge()
            }
        }
    }

    /**
     * Exceptions from AudioManager end up in the returned Result, which every caller here ignores.
     */
    fun setVolume(newVolume: Int) = runCatching {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0)
    }

    /**
     * Any level above 0 is remembered as the unmute level and clears mute; 0 marks mute. For
     * example, raising the volume to 5 with the hardware keys stores 5 and unmutes the button.
     */
    private fun refreshVolumeState() {
        val voice = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (voice > 0) {
            lastVolume = voice
            AppConfig.lastVolume = voice
            binding.voiceControl.isSelected = false
        } else {
            binding.voiceControl.isSelected = true
        }
        // Persisted so the next player screen opens with the same mute state.
        AppConfig.isClosedVideoVolume = binding.voiceControl.isSelected
    }

    override fun onBackPressed() {
        // In landscape, back toggles the orientation instead of leaving. GSYVideoManager.backFromWindowFull(this) can also
        // consume the event before the activity closes.
        if (binding.changeScreen.isSelected) {
            binding.changeScreen.performClick()
            return
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(volumeUpdateReceiver)

        // Sent at most once per screen, however many items were removed or renamed.
        if (needsRefresh) {
            org.greenrobot.eventbus.EventBus.getDefault()
                .post(NoteFolderChangedEvent(0))
        }
        // Releases any remaining players after the receiver is gone; an interstitial is then tried
        // under the same key as in onCreate.
        GSYVideoManager.releaseAllVideos()
        InterstitialManager.getInstance()
            .tryShow(this, "ad_insert_show_player")
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the launch bundle back under the same key that onCreate reads on recreation.
        intentBundle?.let { outState.putBundle(VIDEO_BUNDLE_KEY, it) }
    }
}
