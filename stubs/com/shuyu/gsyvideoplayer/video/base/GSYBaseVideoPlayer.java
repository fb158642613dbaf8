// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu.gsyvideoplayer.video.base): the
// controls of a video view (start button, seek bar, times, auto-hiding bars, lock), its touch
// gestures (seek by horizontal drag, volume on the right, brightness on the left, tap, double tap)
// and fullscreen and small-window copies of the view that take over the playback.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * One class holds the controls, the touch gestures and the fullscreen and small-window switches
 * here. In GSYVideoPlayer, the controls and gestures sit in GSYVideoControlView, between
 * GSYVideoView and GSYBaseVideoPlayer.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoView
        implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /** The id of the fullscreen copy in the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();
    private static final long DISMISS_CONTROL_TIME = 2500;
    private static final long PROGRESS_INTERVAL = 300;

    protected int fullId = FULLSCREEN_ID;
    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected RelativeLayout mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ProgressBar mBottomProgressBar;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected ImageView mLockScreen;
    protected GestureDetector gestureDetector;
    protected OrientationUtils mOrientationUtils;

    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mShowFullAnimation = true;
    protected boolean mFullAnimEnd = true;
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mTouchingProgressBar;
    protected boolean mHideKey = true;
    protected boolean mShowVKey;
    protected boolean mThumbPlay;
    protected boolean mLockLand;
    protected boolean mAutoFullWithSize;
    protected boolean mRotateViewAuto = true;
    protected boolean mShowPauseCover;
    protected boolean mFullHideStatusBar = true;
    protected float mDownX;
    protected float mDownY;
    protected float mBrightnessData = -1;
    protected int mThreshold = 80;
    protected int mGestureDownVolume;
    protected long mDownPosition;
    protected long mSeekTimePosition;

    /** For a fullscreen or small-window copy: the view it was made from. */
    protected GSYBaseVideoPlayer mNormalPlayer;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                setTextAndProgress();
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };
    private final Runnable mDismissControlTask = () -> {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
            hideAllWidget();
            setViewShowState(mLockScreen, View.GONE);
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findViewById(idOf("start"));
        mThumbImageViewLayout = findViewById(idOf("thumb"));
        mLoadingProgressBar = findViewById(idOf("loading"));
        mTopContainer = findViewById(idOf("layout_top"));
        mBottomContainer = findViewById(idOf("layout_bottom"));
        mBottomProgressBar = findViewById(idOf("bottom_progressbar"));
        mProgressBar = findViewById(idOf("progress"));
        mCurrentTimeTextView = findViewById(idOf("current"));
        mTotalTimeTextView = findViewById(idOf("total"));
        mTitleTextView = findViewById(idOf("title"));
        mFullscreenButton = findViewById(idOf("fullscreen"));
        mBackButton = findViewById(idOf("back"));
        mLockScreen = findViewById(idOf("lock_screen"));
        if (mStartButton != null) mStartButton.setOnClickListener(this);
        if (mThumbImageViewLayout != null) mThumbImageViewLayout.setOnClickListener(this);
        if (mFullscreenButton != null) mFullscreenButton.setOnClickListener(this);
        if (mBackButton != null) mBackButton.setOnClickListener(this);
        if (mLockScreen != null) mLockScreen.setOnClickListener(this);
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnClickListener(this);
            mTextureViewContainer.setOnTouchListener(this);
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
            mProgressBar.setOnTouchListener(this);
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mChangePosition && !mChangeVolume && !mBrightness) onClickUiToggle(e);
                return true;
            }
        });
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean set = super.setUp(url, cacheWithPlay, title);
        if (mTitleTextView != null) mTitleTextView.setText(title);
        return set;
    }

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                cancelProgressTimer();
                cancelDismissControlViewTimer();
                resetProgressAndTime();
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                resetProgressAndTime();
                changeUiToPreparingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING:
                startProgressTimer();
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                if (mProgressBar != null) mProgressBar.setProgress(100);
                if (mBottomProgressBar != null) mBottomProgressBar.setProgress(100);
                if (mCurrentTimeTextView != null && mTotalTimeTextView != null) {
                    mCurrentTimeTextView.setText(mTotalTimeTextView.getText());
                }
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                changeUiToError();
                break;
        }
        if (mGSYStateUiListener != null) mGSYStateUiListener.onStateChanged(state);
    }

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToError();

    protected abstract void hideAllWidget();

    protected abstract void onClickUiToggle(MotionEvent e);

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    /** The start button shows "playing" as its selected state. */
    protected void updateStartImage() {
        if (mStartButton != null) mStartButton.setSelected(mCurrentState == CURRENT_STATE_PLAYING);
    }

    private void resetProgressAndTime() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
        }
        if (mBottomProgressBar != null) mBottomProgressBar.setProgress(0);
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(CommonUtil.stringForTime(0));
    }

    protected void setTextAndProgress() {
        long position = getCurrentPositionWhenPlaying();
        long duration = getDuration();
        long progress = duration > 0 ? position * 100 / duration : 0;
        long secProgress = getBufferedPercentage();
        if (!mTouchingProgressBar && mProgressBar != null) {
            mProgressBar.setProgress((int) progress);
            mProgressBar.setSecondaryProgress((int) secProgress);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress((int) progress);
            mBottomProgressBar.setSecondaryProgress((int) secProgress);
        }
        if (!mTouchingProgressBar && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(position));
        }
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(CommonUtil.stringForTime(duration));
        if (mGSYVideoProgressListener != null) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, position, duration);
        }
    }

    protected void startProgressTimer() {
        cancelProgressTimer();
        mHandler.post(mProgressTask);
    }

    protected void cancelProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
    }

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        mHandler.postDelayed(mDismissControlTask, DISMISS_CONTROL_TIME);
    }

    protected void cancelDismissControlViewTimer() {
        mHandler.removeCallbacks(mDismissControlTask);
    }

    /** Start, pause, resume or replay, by the current state. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (mVideoAllCallBack != null) {
                if (mCurrentState == CURRENT_STATE_ERROR) mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
                else mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            }
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            pauseVideo();
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) mVideoAllCallBack.onClickStopFullscreen(mUrl, mTitle, this);
                else mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) mVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
                else mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
            }
            resumeVideo();
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startPlayLogic();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mThumbImageViewLayout) {
            if (mThumbPlay && mCurrentState == CURRENT_STATE_NORMAL) {
                if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartThumb(mUrl, mTitle, this);
                startPlayLogic();
            }
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) clearFullscreenLayout();
            else startWindowFullscreen(getContext(), true, mFullHideStatusBar);
        } else if (v == mBackButton) {
            if (mIfCurrentIsFullscreen) clearFullscreenLayout();
        } else if (v == mLockScreen) {
            mLockCurScreen = !mLockCurScreen;
            mLockScreen.setSelected(mLockCurScreen);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle(event);
            startDismissControlViewTimer();
            return true;
        }
        if (v == mTextureViewContainer) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchSurfaceDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    if ((mIfCurrentIsFullscreen ? mIsTouchWigetFull : mIsTouchWiget)
                            && !mChangePosition && !mChangeVolume && !mBrightness) {
                        touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                    }
                    touchSurfaceMove(deltaX, deltaY, y);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startDismissControlViewTimer();
                    touchSurfaceUp();
                    startProgressTimer();
                    break;
            }
            gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    protected void touchSurfaceDown(float x, float y) {
        mTouchingProgressBar = true;
        mDownX = x;
        mDownY = y;
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    /** Picks the gesture once the finger moved past the threshold: horizontal seeks, vertical sets volume (right) or brightness (left). */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX < mThreshold && absDeltaY < mThreshold) return;
        cancelProgressTimer();
        if (absDeltaX >= mThreshold) {
            mChangePosition = true;
            mDownPosition = getCurrentPositionWhenPlaying();
        } else if (mDownX < getWidth() * 0.5f) {
            mBrightness = true;
        } else {
            mChangeVolume = true;
            mGestureDownVolume = audioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        // While dragging, this stub only updates the time text, the seek bar, the stream volume or
        // the window brightness. GSYVideoPlayer's StandardGSYVideoPlayer also pops up a progress,
        // volume or brightness dialog during the drag.
        if (mChangePosition) {
            long duration = getDuration();
            long position = mDownPosition + (long) (deltaX * duration / Math.max(getWidth(), 1));
            mSeekTimePosition = Math.max(0, Math.min(position, duration));
            if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(CommonUtil.stringForTime(mSeekTimePosition));
            if (mProgressBar != null && duration > 0) mProgressBar.setProgress((int) (mSeekTimePosition * 100 / duration));
        } else if (mChangeVolume) {
            AudioManager audio = audioManager();
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int change = (int) (max * -deltaY * 3 / Math.max(getHeight(), 1));
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(mGestureDownVolume + change, max)), 0);
        } else if (mBrightness && Math.abs(deltaY) > mThreshold) {
            onBrightnessSlide(-deltaY / Math.max(getHeight(), 1));
            mDownY = y;
        }
    }

    protected void touchSurfaceUp() {
        mTouchingProgressBar = false;
        if (mChangePosition) {
            seekTo(mSeekTimePosition);
            if (mVideoAllCallBack != null) mVideoAllCallBack.onTouchScreenSeekPosition(mUrl, mTitle, this);
        } else if (mBrightness) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onTouchScreenSeekLight(mUrl, mTitle, this);
        } else if (mChangeVolume) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onTouchScreenSeekVolume(mUrl, mTitle, this);
        }
    }

    protected void touchDoubleUp(MotionEvent e) {
        if (mHadPlay) clickStartIcon();
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    protected void onBrightnessSlide(float percent) {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) return;
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        if (mBrightnessData < 0) mBrightnessData = attributes.screenBrightness < 0 ? 0.5f : attributes.screenBrightness;
        attributes.screenBrightness = Math.max(0.01f, Math.min(mBrightnessData + percent, 1f));
        mBrightnessData = attributes.screenBrightness;
        activity.getWindow().setAttributes(attributes);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(progress * getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
        cancelProgressTimer();
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        seekTo(seekBar.getProgress() * getDuration() / 100);
        if (mVideoAllCallBack != null) {
            if (mIfCurrentIsFullscreen) mVideoAllCallBack.onClickSeekbarFullscreen(mUrl, mTitle, this);
            else mVideoAllCallBack.onClickSeekbar(mUrl, mTitle, this);
        }
        startProgressTimer();
        startDismissControlViewTimer();
    }

    /** Copies the settings and listeners of one player view to another. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mHadPlay = from.mHadPlay;
        to.mThumbPlay = from.mThumbPlay;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mIsTouchWigetFull = from.mIsTouchWigetFull;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mShowPauseCover = from.mShowPauseCover;
        to.mFullHideStatusBar = from.mFullHideStatusBar;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mGSYStateUiListener = from.mGSYStateUiListener;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
    }

    /** Makes a copy of this view over the whole activity and moves the playback to it. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The switch is immediate and keeps the current orientation. The flags mShowFullAnimation,
        // mRotateViewAuto, mLockLand and mHideKey are never read here. GSYVideoPlayer reads them
        // to animate the switch, turn the activity to landscape through OrientationUtils and hide
        // the navigation keys.
        Activity activity = CommonUtil.scanForActivity(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View old = content.findViewById(fullId);
        if (old != null) content.removeView(old);
        CommonUtil.hideSupportActionBar(context, actionBar, statusBar);
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.setId(fullId);
        full.mIfCurrentIsFullscreen = true;
        full.mNormalPlayer = this;
        content.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        takeOverPlayback(this, full);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    /** Makes a copy of this view in a small window at the bottom end of the activity and moves the playback to it. */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        // The small window is added at a fixed place and takes no drag handling. GSYVideoPlayer
        // lets the user drag its small window around the screen.
        Activity activity = CommonUtil.scanForActivity(getContext());
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYBaseVideoPlayer small;
        try {
            small = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        small.mNormalPlayer = this;
        content.addView(small, new FrameLayout.LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        takeOverPlayback(this, small);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterSmallWidget(mUrl, mTitle, small);
        return small;
    }

    private void takeOverPlayback(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        cloneParams(from, to);
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        if (to.mTitleTextView != null) to.mTitleTextView.setText(from.mTitle);
        if (from.isCurrentMediaListener()) {
            GSYVideoManager.instance().setListener(to);
            to.addTextureView();
        }
        to.setStateAndUi(from.mCurrentState);
        from.cancelProgressTimer();
        from.cancelDismissControlViewTimer();
    }

    /** Leaves fullscreen (GSYVideoManager.backFromWindowFull). */
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    protected void clearFullscreenLayout() {
        mIfCurrentIsFullscreen = false;
        backToNormal();
    }

    /** Removes the fullscreen copy and gives the playback back to the view it was made from. */
    protected void backToNormal() {
        // Leaving fullscreen here neither turns the activity back through OrientationUtils nor
        // restores the navigation keys, unlike GSYVideoPlayer. The small view comes back at once,
        // with no delay.
        Activity activity = CommonUtil.scanForActivity(getContext());
        ViewGroup content = activity.findViewById(android.R.id.content);
        View full = content.findViewById(fullId);
        if (full != null) content.removeView(full);
        cancelProgressTimer();
        cancelDismissControlViewTimer();
        CommonUtil.showSupportActionBar(getContext(), true, mFullHideStatusBar);
        GSYBaseVideoPlayer normal = mNormalPlayer;
        if (normal == null) return;
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().setListener(normal);
            normal.addTextureView();
        }
        normal.setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, normal);
    }

    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /**
     * Only stored here; this stub never reads it. GSYVideoPlayer uses it to turn to landscape on
     * entering fullscreen.
     */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    /**
     * Only stored here; this stub never reads it. GSYVideoPlayer uses it to decide the fullscreen
     * orientation from the video's size.
     */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    /**
     * Only stored here; this stub never reads it. GSYVideoPlayer animates the fullscreen switch
     * when it is true.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /**
     * Only stored here; this stub never reads it. GSYVideoPlayer uses it to follow the device's
     * rotation in fullscreen.
     */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
    }

    public void setFullHideStatusBar(boolean fullHideStatusBar) {
        mFullHideStatusBar = fullHideStatusBar;
    }
}
