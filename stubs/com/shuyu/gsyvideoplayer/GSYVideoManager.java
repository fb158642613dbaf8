// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer): the one playback
// engine of the app and the player view it plays for (only one plays at a time).
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {
    private static GSYVideoManager sInstance;

    private IPlayerManager player;
    private GSYVideoView listener;
    private int playPosition = -22;
    private String playTag = "";

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) sInstance = new GSYVideoManager();
        return sInstance;
    }

    /** Stops whatever plays and puts its view back to the normal state. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYVideoView current = manager.listener;
        manager.releasePlayer();
        if (current != null) current.onVideoReset();
    }

    /** Leaves fullscreen if a fullscreen player is shown in the context's activity; true if it was. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) return false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        View full = content.findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID);
        if (full instanceof GSYBaseVideoPlayer) {
            ((GSYBaseVideoPlayer) full).onBackFullscreen();
            return true;
        }
        return false;
    }

    /** Starts a new engine for the view, releasing the engine of any other view. */
    public void prepare(GSYVideoView view, String url) {
        GSYVideoView previous = listener;
        releasePlayer();
        if (previous != null && previous != view) previous.onVideoReset();
        listener = view;
        playPosition = view.getPlayPosition();
        playTag = view.getPlayTag();
        player = PlayerFactory.getPlayManager();
        player.prepare(view.getContext(), url, view);
    }

    private void releasePlayer() {
        if (player != null) player.release();
        player = null;
        listener = null;
        playPosition = -22;
        playTag = "";
    }

    public IPlayerManager getPlayer() {
        return player;
    }

    public GSYVideoView listener() {
        return listener;
    }

    /** Hands the running engine to another view (fullscreen and back). */
    public void setListener(GSYVideoView view) {
        listener = view;
    }

    public void setSurface(Surface surface) {
        if (player != null) player.setSurface(surface);
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }
}
