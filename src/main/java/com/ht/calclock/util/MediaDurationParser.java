/*
 * Reads a media file's duration in milliseconds through MediaMetadataRetriever. A null path, a
 * missing file, a directory, an unreadable source or non-numeric metadata all yield 0 rather than
 * an error. No path through the method returns null.
 */
package com.ht.calclock.util;

import android.media.MediaMetadataRetriever;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;

import kotlin.text.StringsKt;

public final class MediaDurationParser {
    @NotNull
    public static final MediaDurationParser INSTANCE = new MediaDurationParser(0);

    public MediaDurationParser() {
    }

    @Nullable
    public final Long getDurationMs(@Nullable String str) {
        if (str == null) {
            return 0L;
        }
        File file = new File(str);
        boolean isFile = false;
        if (file.exists() && !file.isDirectory()) {
            isFile = true;
        }
        if (!isFile) {
            return 0L;
        }
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(str);
            // Key 9 is METADATA_KEY_DURATION, whose value is a millisecond count as a string.
            String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
            if (extractMetadata != null) {
                Long duration = StringsKt.toLongOrNull(extractMetadata);
                if (duration != null) {
                    return duration;
                }
            }
            return 0L;
        } catch (Exception unused) {
            return 0L;
        } finally {
            // Release runs on every exit, including after a return, and its own failure is
            // swallowed so it cannot replace the result.
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public MediaDurationParser(int i) {
    }
}
