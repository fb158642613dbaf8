/*
 * Shows a full-window, swipeable video preview of a caller-supplied list, with one player page per
 * item from VideoPreviewDialogAdapter inside a ViewPager2. When the page changes, it may release
 * the current playback, shows a one-time guide or starts the new page, and 200 ms later wires that
 * page's player to the shared title, seek bar and time labels. Mute state is kept in step between
 * the music stream, the mute button and AppConfig through a broadcast receiver that lives from
 * onCreate to onDestroy. Back presses from the dialog and the back button both go through
 * handleBackPress, which leaves fullscreen before dismissing. The select button either reports a
 * selection through callbacks or, in note mode, deletes the current item.
 */
package com.ht.calclock.dialog

import analytics.EventHelper
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.ComponentDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ht.calclock.AppResources
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.DialogVideoPreviewBinding
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.VideoPlayerHelper
import com.ht.calclock.util.VolumeChangeReceiver
import com.ht.calclock.util.isLandscape
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.ht.calclock.widget.SampleCoverVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.Debuger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

/**
 * Generic over the item type; the lambdas map each item to its file, title and selection state,
 * and onSelected and onDelete report user actions back to the caller. By default the file comes
 * from the item's toString and the title from that file's name.
 */
class VideoPreviewDialog<T>(
    val position: Int = 0,
    val data: MutableList<T> = mutableListOf(),
    val getFile: (T) -> File = { File(it.toString()) },
    val getName: (T) -> String = { getFile(it).name },
    val isSelect: (T) -> Boolean = { false },
    val onSelected: (T) -> Unit = {},
    private val isNote: Boolean = false,
    val onDelete: (T) -> Unit = {}
) : DialogFragment(), SampleCoverVideo.ControlListener {

    // Set in onCreateView; the binding getter throws if it is read before the view is inflated.
    private var _binding: DialogVideoPreviewBinding? = null
    private val binding get() = _binding!!
    // Captured from the decor view in onCreateDialog and written back by restoreSystemUi on return
    // to portrait.
    private var savedSystemUiVisibility = 0
    // Holds the helper of the page whose orientation was last toggled by the fullscreen button.
    private var playerController: VideoPlayerHelper? = null
    // Lazy because the system service needs an attached context, so the first use must come after
    // attach.
    private val audioManager by lazy { requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    private val adapter by lazy { VideoPreviewDialogAdapter(requireActivity(), data, getFile) }
    private lateinit var volumeReceiver: VolumeChangeReceiver
    // Pending auto-hide of the controller bar; it is replaced each time the controls are shown.
    private var controllerHideJob: Job? = null

    // Bounds-checked on both sides: in a three-item list, position 0 disables only page 1 and
    // position 2 disables only page 1. The neighbours can be found because offscreenPageLimit
    // keeps them bound.
    private fun disableNeighborLayout(currentPosition: Int) {
        if (currentPosition > 0) disableLayoutAt(currentPosition - 1)
        if (currentPosition < adapter.data.size - 1) disableLayoutAt(currentPosition + 1)
    }

    // 禁用指定位置播放器的 layout。
    private fun disableLayoutAt(position: Int) {
        // ViewPager2's first child is its internal RecyclerView; if the page has no bound holder,
        // the lookup returns null and nothing is disabled.
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        recyclerView.findViewHolderForAdapterPosition(position)?.let {
            (it as VideoPreviewDialogAdapter<T>.CustomViewHolder).helper.setLayoutEnabled(
                false
            )
            LogHelper.debug("disableLayoutUtil $position")
        }
    }

    private fun findCurrentHolder(position: Int = binding.viewPager.currentItem): VideoPreviewDialogAdapter<T>.CustomViewHolder? {
        return getHolderAt(position)
    }

    private fun getHolderAt(position: Int): VideoPreviewDialogAdapter<T>.CustomViewHolder? {
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        // The safe cast yields null when no holder is bound at that adapter position.
        return recyclerView.findViewHolderForAdapterPosition(position) as? VideoPreviewDialogAdapter<T>.CustomViewHolder
    }

    // The 50 ms delay makes the holder lookup run after the pending page change; if no holder
    // exists by then, nothing starts playing.
    private fun scheduleAutoPlay(position: Int) {
        binding.viewPager.postDelayed({
            getHolderAt(position)?.binding?.videoItemPlayer?.startPlayLogic()
        }, 50)
    }

    // Until the guide has been seen once, auto-play waits for a tap on the guide animation, and
    // that tap records the flag so later calls play at once.
    private fun showPlayGuide(position: Int) {
        if (AppConfig.isShowedVideoPlayGuide) {
            binding.guideAnimation.setViewGone()
            scheduleAutoPlay(position)
        } else {
            binding.guideAnimation.setViewVisible()
            binding.guideAnimation.playAnimation()
            binding.guideAnimation.setOnClickListener {
                scheduleAutoPlay(position)
                binding.guideAnimation.cancelAnimation()
                binding.guideAnimation.setViewGone()
                AppConfig.isShowedVideoPlayGuide = true
            }
        }
    }

    // Re-enables the page's layout, which disableNeighborLayout may have turned off, and makes
    // this dialog the page's ControlListener. Because the shared seek bar's listener is replaced
    // on each call, seeking always drives the page set up most recently. The Boolean is
    // postDelayed's result, and every caller ignores it.
    private fun schedulePlayerSetup(position: Int): Boolean {
        return binding.root.postDelayed({
            val holder = getHolderAt(position) ?: return@postDelayed
            holder.helper.setLayoutEnabled(true)
            holder.binding.videoItemPlayer.apply {
                this.setOnPlayListener(this@VideoPreviewDialog)
                binding.title.text = getName(data[position])
                this.setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                    LogHelper.debug("progress: $progress, secProgress: $secProgress, currentPosition: $currentPosition, duration: $duration")
                    binding.progress.progress = progress.toInt()
                    binding.currentTime.text = CommonUtil.stringForTime(currentPosition)
                    binding.totalTime.text = CommonUtil.stringForTime(duration)
                }
                this.setGSYStateUiListener {
                    // When the state listener reports 6, the bar is pinned to 100 and the current
                    // time is shown as the full duration.
                    if (it == 6) {
                        binding.progress.progress = 100
                        binding.currentTime.text = CommonUtil.stringForTime(this.duration)
                    }
                }
                binding.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        try {
                            // The seek bar runs from 0 to 100, so the target is a share of the
                            // duration: progress 25 with duration 80000 gives 25 * 80000 / 100 =
                            // 20000. Multiplying before dividing keeps integer precision, and any
                            // exception, including a null seekBar, is only logged.
                            val seekTime = seekBar!!.progress * this@apply.duration / 100
                            this@apply.seekTo(seekTime)
                            binding.currentTime.text = CommonUtil.stringForTime(seekTime)
                        } catch (e: Exception) {
                            Debuger.printfWarning(e.toString())
                        }
                    }

                })
            }
        }, 200)
    }

    // Runs on every volume broadcast. A non-zero level is remembered as lastVolume for a later
    // unmute, while a zero level marks the button as muted, and the result is saved as the mute
    // preference.
    private fun syncVolumeState() {
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (currentVolume > 0) {
            AppConfig.lastVolume = currentVolume
            binding.voiceControlButton.isSelected = false
        } else {
            binding.voiceControlButton.isSelected = true
        }
        AppConfig.isClosedVideoVolume = binding.voiceControlButton.isSelected
    }

    // Returns true when the event was consumed; false lets the dialog fall back to its default
    // back handling.
    fun handleBackPress(): Boolean {
        // 未添加、不可见或宿主 Activity 正在销毁时返回 false，交给系统默认返回处理。
        if (!isAdded || !isVisible || activity?.isFinishing == true) return false
        // 全屏状态下返回键先退出全屏，不直接走系统返回关闭 Dialog。
        if (binding.changeScreenButton.isSelected) {
            // The click flips the button to unselected and then either calls handleBackPress
            // again, which now reaches the player check below, or toggles orientation. If no
            // current holder is found, nothing changes but the press still counts as handled.
            binding.changeScreenButton.performClick()
            return true
        }
        // GSY 播放器自身处理了返回事件（例如退出全屏）时不再关闭整个 Dialog。
        if (GSYVideoManager.backFromWindowFull(requireContext())) return true
        dismiss()
        return true
    }

    // 删除指定位置条目，同步更新列表和播放器状态；只剩一项时关闭 Dialog，否则重新定位播放。
    fun deleteItemAt(position: Int) {
        // The item is read before removal so onDelete still receives it. With a single item the
        // dialog closes without removing it from data, yet onDelete still runs.
        val deletedItem = data[position]
        if (data.size == 1) {
            dismiss()
        } else {
            // Playback is released before the list changes so the player of the removed page
            // stops.
            GSYVideoManager.releaseAllVideos()
            data.removeAt(position)
            adapter.notifyItemRemoved(position)
            // The full refresh after notifyItemRemoved rebinds every page, and then whichever page
            // the pager now shows is set up again.
            adapter.notifyDataSetChanged()
            schedulePlayerSetup(binding.viewPager.currentItem)
        }
        onDelete(deletedItem)
    }

    // 全屏时隐藏 Android 系统栏，让视频占满窗口。
    fun hideSystemUi() {
        val decorView = dialog?.window?.decorView
        // Both branches set the same flags, except that below Q plain IMMERSIVE is added alongside
        // IMMERSIVE_STICKY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 全屏时用 IMMERSIVE_STICKY：隐藏状态栏+导航栏，支持滑动临时显示后自动隐藏。
            decorView?.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        } else {
            @Suppress("DEPRECATION")
            decorView?.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    // 根据上次保存的音量偏好初始化系统音量和音量按钮状态。
    fun initVolumeState() {
        // -1 marks a volume that was never recorded, so the current stream level becomes the
        // starting value.
        if (AppConfig.lastVolume == -1) AppConfig.lastVolume =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (AppConfig.isClosedVideoVolume) {
            binding.voiceControlButton.isSelected = true
            setSystemVolume(0)
        } else {
            binding.voiceControlButton.isSelected = false
            setSystemVolume(AppConfig.lastVolume)
        }
    }

    // setStreamVolume 可能抛出异常，此处忽略。
    private fun setSystemVolume(index: Int) {
        runCatching {
            // Flags 0 change the level without showing system volume UI or playing a sound.
            this@VideoPreviewDialog.audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC, index, 0
            )
        }
    }

    override fun isControlVisible(): Boolean {
        return binding.controllerContainer.visibility == View.VISIBLE
    }

    override fun setControlVisible(visible: Boolean) {
        binding.controllerContainer.visibility = if (visible) View.VISIBLE else View.GONE
        // Cancelling first stops an older timer from hiding controls that were just shown again,
        // and a hide request also clears any pending timer.
        controllerHideJob?.cancel()
        if (!visible) return
        // 显示控制栏后 2.5 秒自动隐藏。
        controllerHideJob = lifecycleScope.launch {
            // The job runs in lifecycleScope, so it is dropped when the fragment is destroyed.
            delay(2500)
            binding.controllerContainer.visibility = View.GONE
        }
    }

    // 恢复 Dialog 创建时保存的系统栏可见性。
    fun restoreSystemUi() {
        dialog?.window?.decorView?.systemUiVisibility = savedSystemUiVisibility
    }

    // 更新数据源并保持当前播放位置
    fun updateItems(data: List<T>) {
        // Skips the update unless the dialog is showing with a live view and host activity.
        if (!isAdded || !isVisible || activity == null || activity!!.isFinishing || _binding == null) return
        adapter.data.clear()
        adapter.data.addAll(data)
        // The page index is read before the refresh so the same index, capped to the new list, can
        // be restored afterwards.
        val currentPosition = binding.viewPager.currentItem.coerceAtMost(data.size - 1)
        adapter.notifyDataSetChanged()
        if (data.isEmpty()) return
        // 恢复到之前的位置
        binding.viewPager.setCurrentItem(currentPosition, false)
        // Title and select state are set directly here rather than left to the page callback.
        binding.title.text = getName(data[currentPosition])
        binding.selectButton.isSelected = isSelect(data[currentPosition])
    }

    // 同步横竖屏配置，维护全屏按钮状态和系统 UI 可见性。
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only landscape and portrait are handled; any other orientation value changes nothing.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.changeScreenButton.isSelected = true
                CommonUtil.hideSupportActionBar(requireContext(), true, true)
                hideSystemUi()
                setControlVisible(false)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                binding.changeScreenButton.isSelected = false
                CommonUtil.showSupportActionBar(requireContext(), true, true)
                restoreSystemUi()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A black theme with no title bar gives the preview a full-window dark background.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar)
        // The system recreates the dialog without the data and callbacks it was given, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // Sets the player engine class through the global PlayerFactory before any page player in
        // this dialog is created.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        // Registered exported so the system volume broadcast can reach it; it is unregistered in
        // onDestroy.
        volumeReceiver = VolumeChangeReceiver { syncVolumeState() }
        ContextCompat.registerReceiver(
            requireContext(),
            volumeReceiver,
            IntentFilter("android.media.VOLUME_CHANGED_ACTION"),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    // 拦截 Dialog 返回事件，优先退出全屏，避免直接关闭整个视频预览。
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : ComponentDialog(requireContext(), getTheme()) {
            override fun onBackPressed() {
                if (this@VideoPreviewDialog.handleBackPress()) return
                super.onBackPressed()
            }
        }
        // Taken before any fullscreen flags are applied, so restoreSystemUi returns to the
        // window's original bar state.
        savedSystemUiVisibility = dialog.window!!.decorView.systemUiVisibility
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogVideoPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases all GSY playback, not only this dialog's pages, before unregistering the volume
        // receiver.
        GSYVideoManager.releaseAllVideos()
        requireContext().unregisterReceiver(volumeReceiver)

        // 关闭预览页时尝试展示插屏广告
        InterstitialManager.getInstance().tryShow(context as Activity, "ad_insert_show_player")
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    // 初始化播放器列表、选择/全屏按钮、音量状态和视频切换页监听。
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In note mode the select button shows a delete icon and deletes the current item instead
        // of toggling selection.
        binding.selectButton.setImageResource(
            if (isNote) AppResources.drawable.ic_video_delete else AppResources.drawable.selector_icon
        )
        binding.viewPager.adapter = adapter
        // Keeping one page bound on each side is what lets disableNeighborLayout and the holder
        // lookups find neighbouring pages.
        binding.viewPager.offscreenPageLimit = 1

        // Captured by the callback to tell forward from backward swipes; because it starts at 0,
        // the initial jump to a position above 0 is logged as "next".
        var lastPosition = 0

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                binding.selectButton.isSelected = isSelect(data[position])

                // 获取当前视频控制器的实例
                val currentPlayerContext = GSYVideoManager.instance()
                binding.currentTime.text = "00:00"
                binding.progress.progress = 0
                // If the manager was playing a different page, all playback is released and the
                // guide or auto-play starts for the new page.
                val currentVideoPosition = currentPlayerContext.playPosition
                if (position != currentVideoPosition) {
                    GSYVideoManager.releaseAllVideos()
                    showPlayGuide(position)
                }

                disableNeighborLayout(position)
                schedulePlayerSetup(position)

                if (position > lastPosition) {
                    EventHelper.trackEvent("player_click", mapOf("play" to "next"))
                } else if (position < lastPosition) {
                    EventHelper.trackEvent("player_click", mapOf("play" to "pre"))
                }
                // 更新上次的位置记录
                lastPosition = position
            }
        })


        // Posted so the jump to the starting page happens after the pager has its adapter and
        // layout; an empty list skips it.
        binding.viewPager.post {
            if (adapter.data.isEmpty()) return@post
            binding.viewPager.setCurrentItem(position, false)
            schedulePlayerSetup(position)
            showPlayGuide(position)
        }

        binding.backButton.setOnClickListener { handleBackPress() }

        binding.voiceControlButton.setOnClickListener {
            // A selected button means muted, so a click flips both the button and the saved
            // preference.
            val isMuted = !binding.voiceControlButton.isSelected
            binding.voiceControlButton.isSelected = isMuted
            AppConfig.isClosedVideoVolume = isMuted
            if (isMuted) {
                setSystemVolume(0)
            } else {
                val volume = AppConfig.lastVolume
                // A remembered level below 1 is raised to 1, so unmuting after a stream that
                // started at 0 is still audible.
                setSystemVolume(if (volume < 1) 1 else volume)
            }
            EventHelper.trackEvent("player_click", mapOf("fuc" to if (isMuted) "sound_no" else "sound_has"))
        }

        binding.changeScreenButton.setOnClickListener {
            // Without a bound holder for the current page, the click does nothing at all.
            findCurrentHolder()?.let { holder ->
                binding.changeScreenButton.isSelected = !binding.changeScreenButton.isSelected
                // If the player is already fullscreen, the exit goes through the back path;
                // otherwise orientation is toggled.
                if (holder.binding.videoItemPlayer.isIfCurrentIsFullscreen) {
                    handleBackPress()
                } else {
                    holder.helper.let {
                        playerController = it
                        // The event label is chosen from the orientation before the toggle, so a
                        // portrait screen logs "screen_heng".
                        val isHorizontal = !requireContext().isLandscape()
                        EventHelper.trackEvent("player_click", mapOf("fuc" to if (isHorizontal) "screen_heng" else "screen_shu"))
                        it.toggleOrientation()
                    }
                }
            }
        }

        // Requires position to index an existing item, since data is read directly here.
        binding.selectButton.isSelected = isSelect(data[position])
        binding.selectButton.setOnClickListener {
            if (isNote) {
                deleteItemAt(binding.viewPager.currentItem)
            } else {
                onSelected(data[binding.viewPager.currentItem])
                // Selection is read back through isSelect after the callback, so the button shows
                // whatever state the caller now holds.
                binding.selectButton.isSelected = isSelect(data[binding.viewPager.currentItem])
            }
        }

        // Runs after inflation because it writes to the mute button through the binding.
        initVolumeState()

        // The same InterstitialManager placement key is passed on open here and on close in
        // onDestroy, with the host context cast to Activity.
        InterstitialManager.getInstance().tryShow(context as Activity, "ad_insert_show_player")
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }
}
