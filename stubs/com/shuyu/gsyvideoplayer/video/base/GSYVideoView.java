// Stand-in for GSYVideoPlayer's GSYVideoView (com.shuyu.gsyvideoplayer.video.base): a video view
// that inflates its layout, renders into a TextureView in its surface_container and plays through
// GSYVideoManager's engine, keeping the player state (CURRENT_STATE_*).
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

/**
 * Renders into a plain TextureView that it puts into the app layout's surface_container on each
 * prepare, and plays through the single GSYVideoManager engine, which reports back through the
 * IPlayerManager.Listener methods. Every state change goes through setStateAndUi. In the library
 * this view builds on its own texture render view class, which offers a choice of render views;
 * none of that is here.
 */
public abstract class GSYVideoView extends FrameLayout
        implements IPlayerManager.Listener, TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected String mUrl;
    protected String mTitle;
    protected int mPlayPosition = -22;
    protected String mPlayTag = "";
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mHadPlay;
    protected boolean mSurfaceUpdated;
    protected Context mContext;
    protected ViewGroup mTextureViewContainer;
    protected Surface mSurface;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYStateUiListener mGSYStateUiListener;
    protected GSYVideoProgressListener mGSYVideoProgressListener;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /** Sets the view's state and the controls that go with it. */
    protected abstract void setStateAndUi(int state);

    protected void init(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        mTextureViewContainer = findViewById(idOf("surface_container"));
    }

    /** The app's id of that name: the player's layout is the app's own. */
    protected int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    protected boolean isCurrentMediaListener() {
        return GSYVideoManager.instance().listener() == this;
    }

    /**
     * The cacheWithPlay argument is ignored and true is always returned. In the library, that flag
     * decides whether the video plays through its proxy cache.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    protected void prepareVideo() {
        if (mUrl == null) return;
        GSYVideoManager.instance().prepare(this, mUrl);
        addTextureView();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
    }

    /** Puts a fresh TextureView into the surface container; the engine renders into it once it exists. */
    protected void addTextureView() {
        if (mTextureViewContainer == null) return;
        mSurfaceUpdated = false;
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        mTextureViewContainer.removeAllViews();
        mTextureViewContainer.addView(textureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (isCurrentMediaListener()) GSYVideoManager.instance().setSurface(mSurface);
        onSurfaceAvailable(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (isCurrentMediaListener()) GSYVideoManager.instance().setSurface(null);
        if (mSurface != null) mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (!mSurfaceUpdated && mSurface != null) {
            mSurfaceUpdated = true;
            onSurfaceUpdated(mSurface);
        }
    }

    /** The render surface exists. */
    protected void onSurfaceAvailable(Surface surface) {
    }

    /** The first frame was drawn on the surface. */
    protected void onSurfaceUpdated(Surface surface) {
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        startAfterPrepared();
    }

    protected void startAfterPrepared() {
        IPlayerManager player = GSYVideoManager.instance().getPlayer();
        if (player != null) player.start();
        mHadPlay = true;
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
    }

    @Override
    public void onError(String message) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this, message);
    }

    @Override
    public void onBufferingChanged(boolean buffering) {
        if (buffering && mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (!buffering && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** The engine was released (another video started, or all were released). */
    public void onVideoReset() {
        mHadPlay = false;
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (mTextureViewContainer != null) mTextureViewContainer.removeAllViews();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onComplete(mUrl, mTitle, this);
    }

    protected void pauseVideo() {
        IPlayerManager player = GSYVideoManager.instance().getPlayer();
        if (player != null && isCurrentMediaListener()) player.pause();
        setStateAndUi(CURRENT_STATE_PAUSE);
    }

    protected void resumeVideo() {
        IPlayerManager player = GSYVideoManager.instance().getPlayer();
        if (player != null && isCurrentMediaListener()) player.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /** In ms; 0 while this view's video is not loaded. */
    public long getDuration() {
        IPlayerManager player = GSYVideoManager.instance().getPlayer();
        return player != null && isCurrentMediaListener() ? player.getDuration() : 0;
    }

    public long getCurrentPositionWhenPlaying() {
        IPlayerManager player = GSYVideoManager.instance().getPlayer();
        return player != null && isCurrentMediaListener() ? player.getCurrentPosition() : 0;
    }

    protected int getBufferedPercentage() {
        IPlayerManager player = GSYVideoManager.instance().getPlayer();
        return player != null && isCurrentMediaListener() ? player.getBufferedPercentage() : 0;
    }

    public void seekTo(long position) {
        IPlayerManager player = GSYVideoManager.instance().getPlayer();
        if (player != null && isCurrentMediaListener()) player.seekTo(position);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        mGSYStateUiListener = listener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }
}
