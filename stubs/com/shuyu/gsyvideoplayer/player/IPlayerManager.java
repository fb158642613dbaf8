// Stand-in for GSYVideoPlayer's IPlayerManager (com.shuyu.gsyvideoplayer.player): one playback
// engine, made by PlayerFactory and driven by GSYVideoManager.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.view.Surface;

public interface IPlayerManager {

    /** What an engine reports to the view that plays through it; called on the main thread. */
    interface Listener {
        void onPrepared();

        void onCompletion();

        void onError(String message);

        void onBufferingChanged(boolean buffering);
    }

    /** Opens the url (a path, file:, content: or http(s): address) and reports when ready. */
    void prepare(Context context, String url, Listener listener);

    void setSurface(Surface surface);

    void start();

    void pause();

    void seekTo(long positionMs);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercentage();

    void release();
}
