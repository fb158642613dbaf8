// Stand-in for GSYVideoPlayer's exo2 Exo2PlayerManager (tv.danmaku.ijk.media.exo2): plays through
// media3 ExoPlayer.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import java.io.File;

/**
 * Builds a bare media3 ExoPlayer on each prepare and reports ready, buffering, ended and error
 * states straight to the given listener. The library class instead plays through its own
 * ExoPlayer-based media player wrapper, with cache and option support that is not present here.
 */
public class Exo2PlayerManager implements IPlayerManager {
    private ExoPlayer player;
    private boolean prepared;

    @Override
    public void prepare(Context context, String url, Listener listener) {
        player = new ExoPlayer.Builder(context).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    if (!prepared) {
                        prepared = true;
                        listener.onPrepared();
                    } else {
                        listener.onBufferingChanged(false);
                    }
                } else if (state == Player.STATE_BUFFERING && prepared) {
                    listener.onBufferingChanged(true);
                } else if (state == Player.STATE_ENDED) {
                    listener.onCompletion();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                listener.onError(error.getMessage());
            }
        });
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) player.setVideoSurface(surface);
    }

    @Override
    public void start() {
        if (player != null) player.play();
    }

    @Override
    public void pause() {
        if (player != null) player.pause();
    }

    @Override
    public void seekTo(long positionMs) {
        if (player != null) player.seekTo(positionMs);
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return prepared ? Math.max(player.getDuration(), 0) : 0;
    }

    @Override
    public int getBufferedPercentage() {
        return player != null ? player.getBufferedPercentage() : 0;
    }

    @Override
    public void release() {
        if (player != null) player.release();
        player = null;
        prepared = false;
    }
}
