/*
 * A cover-image video player view built on GSYVideoPlayer's standard player. It shows a cover
 * until the playback surface is ready. For video the cover is the frame at 0 ms decoded by Coil,
 * and for audio it is a fixed placeholder drawable. A caller sets a ControlListener and then calls
 * setup(File) or setup(FileMaskInfo). Each setup picks the cover and hands the path to the base
 * setUp. From then on, every base UI-state change is overridden so that it also pushes a show or
 * hide decision to the listener. The PlaybackCallback registered in init tracks start, pause and
 * resume clicks, and it tries an interstitial on pause and resume. On a play error it switches the
 * PlayerFactory engine once, and after that it shows the error layout and reports the failure.
 */
package com.ht.calclock.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import coil.decode.VideoFrameDecoder
import coil.load
import coil.request.videoFrameMillis
import com.ht.calclock.R
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.util.InterstitialManager
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.MimeTypeUtils
import com.ht.calclock.util.findActivity
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import analytics.EventHelper
import java.io.File
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

/**
 * 带封面图的视频播放器
 */
class SampleCoverVideo : StandardGSYVideoPlayer {

    /**
     * Cover URL kept so startWindowFullscreen can load the same cover on the fullscreen copy. When
     * it is non-null it wins over mCoverOriginId.
     */
    var mCoverOriginUrl: String? = null
    /**
     * Resource id from loadCoverResource. A value of 0 means there is none, and the fullscreen
     * copy then gets no resource cover.
     */
    var mCoverOriginId: Int = 0
    /**
     * Stored by both cover loaders. Within this class it is only forwarded to the fullscreen
     * copy's loader.
     */
    var mDefaultRes: Int = 0

    // 已切换过一次播放内核后不再重试
    private var fallbackPlayerActive: Boolean = false

    /**
     * Bound to R.id.thumbImage in init, so it stays null until the base constructor has run init.
     */
    var mCoverImage: ImageView? = null

    /**
     * Made visible by reportPlayFailure and hidden again by setup(FileMaskInfo). Tapping it
     * toggles the external controls.
     */
    private var errorLayout: ViewGroup? = null

    /**
     * Set only by setup(FileMaskInfo). reportPlayFailure reads its path, suffix and links from
     * here. It stays null when the view was set up through setup(File).
     */
    private var fileInfo: FileMaskInfo? = null

    /**
     * Written by setAudio and setup(File). It is read by the cover tap handler and by
     * setup(FileMaskInfo).
     */
    var audioMode: Boolean = false
        private set

    /**
     * Set to true by a seekbar touch or a UI toggle, and reset in changeUiToNormal. While it is
     * true, the playing and buffering "show" states leave the bottom bar and start button as the
     * base set them.
     */
    var byStartedClick: Boolean = false

    /**
     * Receives every control visibility change from this view. When it is null, all those pushes
     * are skipped.
     */
    private var controlListener: ControlListener? = null

    /**
     * Holds the context so it can find the hosting activity for interstitials, and the view so it
     * can drive the engine retry and the failure report.
     */
    private class PlaybackCallback(private val context: Context, private val video: SampleCoverVideo) : VideoAllCallBack {
        override fun onClickStartIcon(url: String?, vararg objects: Any?) {

            // The event is only tracked. Nothing else happens on a start click.
            EventHelper.trackEvent(
                "player_click",
                mapOf("play" to "start"),
            )
        }

        override fun onStartPrepared(url: String?, vararg objects: Any?) {
        }

        override fun onPrepared(url: String?, vararg objects: Any?) {
        }

        override fun onClickStartError(url: String?, vararg objects: Any?) {
        }

        override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {
        }

        override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {
        }

        override fun onClickSeekbar(url: String?, vararg objects: Any?) {
        }

        override fun onClickStop(url: String?, vararg objects: Any?) {
            EventHelper.trackEvent(
                "player_click",
                mapOf("play" to "pause"),
            )

            // If the context is not inside an activity, the interstitial attempt is skipped and
            // only the event is tracked. The key is the same one onClickResume uses.
            val activity = context.findActivity()
            val uniqueKey = "ad_insert_show_player_control"
            if (activity != null) {
                InterstitialManager.getInstance().tryShow(activity, uniqueKey)
            }
        }

        override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {
        }

        override fun onAutoComplete(url: String?, vararg objects: Any?) {
        }

        override fun onComplete(url: String?, vararg objects: Any?) {
        }

        override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
        }

        override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
        }

        override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {
        }

        override fun onClickResume(url: String?, vararg objects: Any?) {
            // Mirrors onClickStop, but tracks "continue" instead of "pause".
            EventHelper.trackEvent(
                "player_click",
                mapOf("play" to "continue"),
            )

            val activity = context.findActivity()
            val uniqueKey = "ad_insert_show_player_control"
            if (activity != null) {
                InterstitialManager.getInstance().tryShow(activity, uniqueKey)
            }
        }

        override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {
        }

        override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {
        }

        override fun onPlayError(url: String?, vararg objects: Any?) {
            LogHelper.debugWithTag("onPlayError", "\u64ad\u653e\u9519\u8bef url=$url")
            // Only one retry per view: the first error while the factory's engine is an Exo2PlayerManager
            // switches it to SystemPlayerManager and restarts, and the reverse case switches back to
            // Exo2PlayerManager. Any later error, or any other value, goes straight to the failure
            // report.
            if (!video.fallbackPlayerActive) {
                // The engine is read from and written to PlayerFactory itself, not this view. As a
                // result, the switch also decides the engine for later playback, while
                // fallbackPlayerActive belongs to this view alone.
                when (PlayerFactory.getPlayManager()) {
                    is Exo2PlayerManager -> {
                        PlayerFactory.setPlayManager(SystemPlayerManager::class.java)
                        // The flag is set before the restart. If the restarted engine fails as
                        // well, this callback therefore goes straight to reportPlayFailure instead
                        // of switching again.
                        video.fallbackPlayerActive = true
                        video.startPlayLogic()
                    }
                    is SystemPlayerManager -> {
                        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
                        video.fallbackPlayerActive = true
                        video.startPlayLogic()
                    }
                    else -> video.reportPlayFailure()
                }
            } else {
                video.reportPlayFailure()
            }
        }

        override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {
        }

        override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {
        }

        override fun onClickStartThumb(url: String?, vararg objects: Any?) {
        }

        override fun onClickBlank(url: String?, vararg objects: Any?) {
        }

        override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {
        }
    }

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)


    /**
     * The layout must contain R.id.thumbImage and R.id.errorCl. If thumbImage is missing, the cast
     * in init throws.
     */
    override fun getLayoutId(): Int {
        return R.layout.video_layout_cover
    }

    override fun init(context: Context) {
        // The base init inflates getLayoutId() and binds the base widgets. It must run before the
        // lookups below.
        super.init(context)

        mCoverImage = findViewById<View>(R.id.thumbImage) as ImageView
        errorLayout = findViewById(R.id.errorCl)

        // The thumb layout is forced visible only in state -1, the normal state or the error
        // state. In any other state it is left as the base set it.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == GSYVideoView.CURRENT_STATE_NORMAL || mCurrentState == GSYVideoView.CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.visibility = View.VISIBLE
        }

        errorLayout?.setOnClickListener { v ->
            controlListener?.let {
                it.setControlVisible(!it.isControlVisible())
            }
        }

        // A tap on the cover flips the external controls. In audio mode there is no video surface
        // to tap, so the start button follows the new control state. When it is shown, the
        // auto-hide timer is started.
        mCoverImage?.setOnClickListener { v ->

            controlListener?.let {
                it.setControlVisible(!(it.isControlVisible()))
            }

            if (audioMode) {
                if (controlListener?.isControlVisible() == true) {
                    setViewShowState(mStartButton, View.VISIBLE)
                    startDismissControlViewTimer()
                } else {
                    setViewShowState(mStartButton, INVISIBLE)
                }
            }
        }
        // Registered after the views are bound, so the callback can already reach errorLayout and
        // mCoverImage through reportPlayFailure.
        setVideoAllCallBack(PlaybackCallback(context, this))
    }

    fun setAudio(audio: Boolean) {
        // Only setup(FileMaskInfo) and the cover tap read this. It must therefore be called before
        // setup(FileMaskInfo) for the audio placeholder to be chosen.
        audioMode = audio
    }

    /**
     * 封面显示
     */
    fun loadCoverImage(url: String?, res: Int) {
        // Both values are recorded before the load, so a fullscreen copy can repeat it even if
        // this load is still running.
        mCoverOriginUrl = url
        mDefaultRes = res
        mCoverImage?.let {
            // Coil decodes the frame at 0 ms with VideoFrameDecoder. The placeholder shape is also
            // the error image, so an unreadable or missing file shows that same shape instead of a
            // frame.
            it.load(url) {
                decoderFactory { result, options, _ -> VideoFrameDecoder(result.source, options) }
                videoFrameMillis(0L)
                placeholder(R.drawable.shape_000000_8_placeholder)
                error(R.drawable.shape_000000_8_placeholder)
            }
        }

        // The cover is made visible again because reportPlayFailure hides it.
        mCoverImage?.setViewVisible()

    }

    fun loadCoverResource(resId: Int, defaultRes: Int) {
        mCoverOriginId = resId
        mDefaultRes = defaultRes
        // The non-null assertion throws if this is called before init has bound the cover view.
        mCoverImage!!.setImageResource(resId)
        mCoverImage?.setViewVisible()
    }

    override fun setUp(url: String?, cacheWithPlay: Boolean, title: String?): Boolean {
        return super.setUp(url, cacheWithPlay, title)
    }

    override fun setViewShowState(view: View, visibility: Int) {
        // Every base visibility change passes through here. The thumb layout can be shown through
        // this path but never hidden by it, since only the surface callbacks below hide it, by
        // setting visibility directly. The loading spinner is never shown.
        if (view == mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }

        if (view == mLoadingProgressBar && visibility == View.VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    override fun updateStartImage() {
        // Replaces the base icons with two states. ic_pause shows only while playing, and ic_play
        // shows in every other state, such as paused, buffering, error or complete.
        if (mStartButton is ImageView) {
            val imageView = mStartButton as ImageView
            if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.ic_pause)
            } else {
                imageView.setImageResource(R.drawable.ic_play)
            }
        }
    }

    //<editor-fold defaultstate="collapsed" desc="视频状态处理">
    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        Debuger.printfLog("Sample changeUiToPreparingShow")
        // The base shows controls while preparing. This hides the bottom bar and start button
        // again, and it passes the listener its own current value, so its visibility does not
        // change.
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, INVISIBLE)
        controlListener?.setControlVisible(controlListener?.isControlVisible() ?: false)
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        // Cleared on return to normal, so the next playback starts with controls hidden until the
        // user touches the view again.
        byStartedClick = false
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        Debuger.printfLog("Sample changeUiToPlayingShow")
        // Without a user touch, playback starts without the bottom bar or start button.
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE)
            setViewShowState(mStartButton, INVISIBLE)
        }
    }

    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow")
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE)
            setViewShowState(mStartButton, INVISIBLE)
        }

        // Unlike the other "show" states, buffering always makes the external controls visible,
        // even when the bottom bar was hidden just above.
        controlListener?.setControlVisible(true)

    }

    override fun changeUiToClear() {
        // Every "Clear" override below hides the external controls, and every "Show" override for
        // error, complete and pause shows them. The listener therefore follows the base show or
        // clear decision.
        super.changeUiToClear()
        controlListener?.setControlVisible(false)
    }

    override fun changeUiToError() {
        super.changeUiToError()
        controlListener?.setControlVisible(true)
    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        controlListener?.setControlVisible(true)
    }

    override fun changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear()
        controlListener?.setControlVisible(false)
    }

    override fun changeUiToPlayingClear() {
        super.changeUiToPlayingClear()
        controlListener?.setControlVisible(false)
    }

    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
        controlListener?.setControlVisible(false)
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        controlListener?.setControlVisible(true)
    }

    override fun changeUiToPauseClear() {
        super.changeUiToPauseClear()
        controlListener?.setControlVisible(false)
    }

    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
        controlListener?.setControlVisible(false)
    }

    //</editor-fold>

    override fun startAfterPrepared() {
        // After the base starts playback, only the thin bottom progress bar stays visible. The
        // bottom container and start button are hidden.
        super.startAfterPrepared()
        Debuger.printfLog("Sample startAfterPrepared")
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, INVISIBLE)
        setViewShowState(mBottomProgressBar, VISIBLE)
    }

    override fun onSurfaceUpdated(surface: Surface) {
        super.onSurfaceUpdated(surface)
        // The first drawn frame hides the cover. This is done by setting visibility directly,
        // because setViewShowState refuses to hide the thumb layout.
        mThumbImageViewLayout?.let {
            if (it.visibility == VISIBLE) {
                it.visibility = INVISIBLE
            }
        }
    }

    override fun onSurfaceAvailable(surface: Surface) {
        super.onSurfaceAvailable(surface)
        // For render types other than TEXTURE, the cover is hidden as soon as the surface exists.
        // For TEXTURE it waits for onSurfaceUpdated, so the cover stays up until a frame is drawn.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            mThumbImageViewLayout?.let {
                if (it.visibility == VISIBLE) {
                    it.visibility = INVISIBLE
                }
            }
        }
    }

    override fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        // The base creates the fullscreen copy. The cover is then reloaded on it, from the URL if
        // one was set, otherwise from the resource id if it is non-zero, otherwise not at all.
        val sampleCoverVideo = super.startWindowFullscreen(context, actionBar, statusBar) as SampleCoverVideo?
        mCoverOriginUrl?.let {
            sampleCoverVideo!!.loadCoverImage(it, mDefaultRes)
        } ?: run {
            if (mCoverOriginId != 0)
                sampleCoverVideo!!.loadCoverResource(mCoverOriginId, mDefaultRes)
        }
        return sampleCoverVideo!!
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The flag is true when the new orientation is landscape. In that case the cover fills the
        // height and wraps its width. In every other case it fills the width and wraps its height.
        val isConfigurationPortrait = newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE

        // Adjust the layout
        mThumbImageViewLayout?.let { }
        mCoverImage?.let {
            // The cast requires the cover's parent in the layout to be a RelativeLayout.
            val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
            if (isConfigurationPortrait) {
                // Configuration Changed to Landscape
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                // Configuration Changed to Portrait
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            it.layoutParams = layoutParams
        }
    }

    override fun cloneParams(from: GSYBaseVideoPlayer, to: GSYBaseVideoPlayer) {
        super.cloneParams(from, to)
        val sf = from as SampleCoverVideo
        val st = to as SampleCoverVideo
        // Copies the animation choice so clearFullscreenLayout on the copy uses the same delay
        // rule as this view.
        st.mShowFullAnimation = sf.mShowFullAnimation
    }

    //<editor-fold defaultstate="collapsed" desc="OnStartCall">
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Dragging the seekbar counts as user interaction, so later playing states keep the
        // controls.
        byStartedClick = true
        super.onStartTrackingTouch(seekBar)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        LogHelper.debugWithTag("onTouch", "Event: " + event.action)
        val id = v.id
        val x = event.x
        val y = event.y
        // In locked fullscreen, every touch on any view only toggles the lock icon and restarts
        // the hide timer. The touch is consumed.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle(event)
            startDismissControlViewTimer()
            return true
        }

        if (id == R.id.fullscreen) {
            // Returning false lets the fullscreen button's click listener handle the touch.
            return false
        } else if (id == R.id.surface_container) {
            LogHelper.debugWithTag("onTouch", "surface_container")
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchSurfaceDown(x, y)
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = x - mDownX
                    var deltaY = y - mDownY
                    val absDeltaX = Math.abs(deltaX)
                    val absDeltaY = Math.abs(deltaY)

                    // The full-screen gesture logic may choose a seek, volume or brightness mode
                    // only while none is chosen yet. touchSurfaceMove then applies whichever mode
                    // is active.
                    if ((mIfCurrentIsFullscreen && mIsTouchWigetFull
                                || mIsTouchWiget && !mIfCurrentIsFullscreen)
                        && !mChangePosition
                        && !mChangeVolume
                        && !mBrightness
                    ) {
                        touchSurfaceMoveFullLogic(absDeltaX.toFloat(), absDeltaY.toFloat())
                    }

                    touchSurfaceMove(deltaX, deltaY, y)
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    startDismissControlViewTimer()
                    // A cancelled gesture ends without showing the controls. A real lift shows
                    // them through onTouchGestureEnd.
                    if (event.action == MotionEvent.ACTION_CANCEL) {
                        onTouchGestureEnd(true)
                    } else {
                        onTouchGestureEnd(false)
                    }

                    Debuger.printfLog(hashCode().toString() + "------------------------------ surface_container ACTION_UP")
                    // 控制中触摸
                    startProgressTimer()
                    // In this case the up event is consumed before the gesture detector sees it.
                    if (mHideKey && mShowVKey) {
                        return true
                    }
                }
            }
            // Every other surface event also reaches the gesture detector, which handles taps.
            gestureDetector.onTouchEvent(event)
        } else if (id == R.id.progress) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The auto-hide and progress timers are stopped while the thumb is held. Then
                    // every ancestor is asked not to intercept, so scrolling parents do not steal
                    // the seek drag.
                    super.cancelDismissControlViewTimer()
                    cancelProgressTimer()
                    var vpdown = getParent()
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(true)
                        vpdown = vpdown.getParent()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    startDismissControlViewTimer()
                    Debuger.printfLog(hashCode().toString() + "------------------------------ progress ACTION_UP")
                    startProgressTimer()
                    // On lift the timers restart and the ancestors may intercept again.
                    var vpup = getParent()
                    while (vpup != null) {
                        vpup.requestDisallowInterceptTouchEvent(false)
                        vpup = vpup.getParent()
                    }
                    mBrightnessData = -1f
                }
                MotionEvent.ACTION_MOVE -> {
                    cancelProgressTimer()
                    var vpdown = getParent()
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(true)
                        vpdown = vpdown.getParent()
                    }
                }
            }
        }
        // False is returned, so the touched view, such as the seekbar, still gets the event
        // itself.
        return false
    }
    //</editor-fold>

    private fun onTouchGestureEnd(isCancel: Boolean) {
        // touchSurfaceUp completes whatever seek, volume or brightness change the drag made before
        // the controls are shown.
        touchSurfaceUp()
        if (!isCancel) {
            controlListener?.setControlVisible(true)
        }
    }

    override fun showSmallVideo(size: Point, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        // The small-window copy has no start button. It is hidden first and then dropped from the
        // copy.
        val sampleCoverVideo = super.showSmallVideo(size, actionBar, statusBar) as SampleCoverVideo
        sampleCoverVideo.mStartButton.visibility = View.GONE
        sampleCoverVideo.mStartButton = null
        return sampleCoverVideo
    }

    override fun cancelDismissControlViewTimer() {
        super.cancelDismissControlViewTimer()
    }

    override fun hideAllWidget() {
        // The external controls are hidden together with the base widgets.
        super.hideAllWidget()
        controlListener?.setControlVisible(false)
    }

    override fun onClickUiToggle(e: MotionEvent) {
        // When fullscreen is locked, a tap only reveals the lock icon and the normal toggle is
        // skipped.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE)
            return
        }
        // A tap counts as user interaction, so playing and buffering "show" states keep the bottom
        // bar and start button.
        byStartedClick = true
        super.onClickUiToggle(e)
    }


    override fun clearFullscreenLayout() {
        // Nothing happens until the enter-fullscreen animation has finished.
        if (!mFullAnimEnd) {
            return
        }
        mIfCurrentIsFullscreen = false
        var delay = 0
        if (mOrientationUtils != null) {
            // When orientation handling exists, rotating back to portrait returns a delay in
            // milliseconds. The orientation handling is then disabled and released.
            delay = mOrientationUtils.backToProtVideo()
            mOrientationUtils.setEnable(false)
            if (mOrientationUtils != null) {
                mOrientationUtils.releaseListener()
                mOrientationUtils = null
            }
        }
        // Without the fullscreen animation, the return to normal happens at once whatever the
        // rotation delay was.
        if (!mShowFullAnimation) {
            delay = 0
        }
        val vp = CommonUtil.scanForActivity(context).findViewById<View>(android.R.id.content) as ViewGroup
        // The fullscreen copy is looked up by fullId in the activity's content view. The cast
        // requires that copy to be a SampleCoverVideo.
        val oldF = vp.findViewById<View>(fullId)
        if (oldF != null) {
            val gsyVideoPlayer = oldF as SampleCoverVideo
            gsyVideoPlayer.mIfCurrentIsFullscreen = false
        }

        // backToNormal runs immediately when the delay is 0. Otherwise it is posted after the
        // rotation delay, for example 300 ms later if that is what the rotation returned.
        if (delay == 0) {
            backToNormal()
        } else {
            postDelayed({
                backToNormal()
            }, delay.toLong())
        }
    }

    private fun reportPlayFailure() {
        // The error layout replaces the cover and the lock icon. The failure is then tracked as
        // one of three cases. If the file exists, it is "no_support". If it is missing, it is
        // "no_file". If fileInfo is null, the non-null assertion throws, the catch handles it, and
        // it is tracked as "no_file".
        errorLayout?.setViewVisible()
        mLockScreen.setViewGone()
        mCoverImage?.setViewGone()

        try {
            val file = File(fileInfo!!.currentPath)

            if (file.exists()) {
                EventHelper.trackEvent(
                    "player_fail",
                    mapOf<String, String?>(
                        "play" to "no_support",
                        "file_type" to fileInfo?.suffix,
                        "web_url" to fileInfo?.websiteLinks
                    )
                )
            } else {
                EventHelper.trackEvent(
                    "player_fail",
                    mapOf<String, String?>(
                        "play" to "no_file",
                        "file_type" to fileInfo?.suffix,
                        "web_url" to fileInfo?.websiteLinks
                    )
                )
            }

        } catch (e: Exception) {
            EventHelper.trackEvent(
                "player_fail",
                mapOf<String, String?>(
                    "play" to "no_file",
                    "file_type" to fileInfo?.suffix,
                    "web_url" to fileInfo?.websiteLinks
                )
            )
        }
    }

    fun setOnPlayListener(listener: ControlListener) {
        // Only one listener is kept. A later call replaces the earlier one.
        this.controlListener = listener
    }

    /**
     * The view both reads and writes control visibility here. Every toggle reads isControlVisible
     * and then sets the opposite value.
     */
    interface ControlListener {
        fun setControlVisible(visible: Boolean)

        fun isControlVisible(): Boolean
    }

    fun setup(file: File) {
        // audioMode follows the file type here, so a later video on the same view drops audio
        // behaviour.
        if (MimeTypeUtils.isAudioExtension(file.extension)) {
            // An audio extension selects the placeholder drawable as the cover. Any other
            // extension gets the frame cover from the file path.
            audioMode = true
            mCoverImage?.let {
                val uri: Any = R.drawable.img_audio_placeholder
                it.load(uri)
            }

        } else {
            audioMode = false
            loadCoverImage(file.absolutePath, 0)
        }

        // The base setUp runs without cache-while-playing and uses the file name as the title.
        super.setUp(file.absolutePath, false, file.name)
    }

    fun setup(video: FileMaskInfo) {
        // The file info is stored before loading, so a failure during this playback can be
        // reported with its suffix and links.
        fileInfo = video
        // Audio versus video is not derived from the file here. The current audioMode is used, as
        // set by setAudio or an earlier setup(File).
        if (audioMode) {
            mCoverImage?.let {
                val uri: Any = R.drawable.img_audio_placeholder
                it.load(uri)
            }

        } else {
            loadCoverImage(video.currentPath, 0)
        }

        // The error layout from an earlier failure is hidden. fallbackPlayerActive is not cleared
        // here, so on this view a later play error goes straight to the failure report.
        errorLayout?.setViewGone()

        super.setUp(video.currentPath, false, video.fileName)
    }
}
