/*
 * Stand-in for the Vitamio player (io.vov.vitamio.MediaPlayer), written for this app from its callers,
 * not the library itself. It decodes and draws nothing. It keeps the state that the app sets and reads
 * (data segments, prepared, playing, position, duration, buffering, looping) and calls the app's
 * listeners on the main thread as a player would: once a data source is set, buffering start, then
 * prepared and buffering end (or an error when a local segment file is missing); completion when
 * playback is sought to the end. As nothing is decoded, each segment counts as SEGMENT_MS of stream,
 * and the position runs on with the clock while playing.
 */
package io.vov.vitamio;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class MediaPlayer {
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    /** The error reported when a segment can't be opened. */
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    /** The length the stand-in gives each segment. */
    public static final long SEGMENT_MS = 60 * 1000L;

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] segments;
    private String cacheDir;
    private boolean prepared;
    private boolean playing;
    private boolean buffering;
    private boolean looping;
    private long duration = -1;
    private long position;
    private long playingSince;

    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnPreparedListener onPreparedListener;

    /** Sets the stream as a list of segment URIs (URLs or local file paths), played one after another. */
    public void setDataSegments(String[] uris, String cacheDir) {
        stop();
        this.segments = uris;
        this.cacheDir = cacheDir;
    }

    public String[] getDataSegments() {
        return segments;
    }

    /** Opens the data source on the main thread's queue: buffering start, then prepared and buffering end. */
    public void prepareAsync() {
        buffering = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(MediaPlayer.this, MEDIA_INFO_BUFFERING_START, 0);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        open();
                    }
                });
            }
        });
    }

    private void open() {
        for (String uri : segments) {
            // A local segment (no scheme) must exist; a URL is taken as it is.
            if (!uri.contains("://") && !new File(uri).exists()) {
                buffering = false;
                if (onErrorListener != null) {
                    onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
                }
                return;
            }
        }
        prepared = true;
        duration = segments.length * SEGMENT_MS;
        position = 0;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
        buffering = false;
        if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onBufferingUpdate(this, 100);
        }
        if (onInfoListener != null) {
            onInfoListener.onInfo(this, MEDIA_INFO_BUFFERING_END, 0);
        }
    }

    public void start() {
        if (prepared && !playing) {
            playing = true;
            playingSince = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    /** Stops playback and drops the prepared stream; pending callbacks are not delivered. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        position = 0;
        playing = false;
        prepared = false;
        buffering = false;
        duration = -1;
    }

    public void release() {
        stop();
        segments = null;
    }

    /** Moves to msec; at or past the end, playback completes (or starts over when looping). */
    public void seekTo(long msec) {
        if (!prepared) {
            return;
        }
        position = Math.max(0, msec);
        playingSince = SystemClock.uptimeMillis();
        if (position >= duration) {
            if (looping) {
                position = 0;
            } else {
                position = duration;
                playing = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(this);
                }
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - playingSince;
        // Running past the end only pins the position at the duration. isPlaying stays true and no
        // completion is sent, unlike a real player, which completes when the stream ends. With two
        // segments the position stops at 120000 until seekTo reaches the end.
        return looping && duration > 0 ? now % duration : Math.min(now, duration);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }
}
