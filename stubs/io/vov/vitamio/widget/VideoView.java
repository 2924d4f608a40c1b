/*
 * Stand-in for the Vitamio video view (io.vov.vitamio.widget.VideoView), written for this app from its
 * callers, not the library itself. A SurfaceView that draws nothing: it hands the data source to a
 * stand-in io.vov.vitamio.MediaPlayer, passes the app's listeners on to it, answers the app's state
 * questions from it, and shows or hides its MediaController when touched.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView {
    private MediaPlayer mediaPlayer;
    private MediaController mediaController;
    private int bufferSize;

    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private MediaPlayer.OnPreparedListener onPreparedListener;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Plays the segments (URLs or local paths) as one stream; cacheDir is where a player would cache it. */
    public void setDataSegments(String[] uris, String cacheDir) {
        stopPlayback();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnErrorListener(onErrorListener);
        mediaPlayer.setOnInfoListener(onInfoListener);
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mediaPlayer.setDataSegments(uris, cacheDir);
        mediaPlayer.prepareAsync();
    }

    /** The player of the current data source, or null before one is set and after stopPlayback. */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaController(MediaController controller) {
        this.mediaController = controller;
        controller.setVideoView(this);
    }

    public void setBufferSize(int bufferSize) {
        // The size is only stored and never reaches the player, unlike Vitamio's view, which
        // passes it on to its player.
        this.bufferSize = bufferSize;
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(long msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean isBuffering() {
        return mediaPlayer != null && mediaPlayer.isBuffering();
    }

    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : -1;
    }

    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnBufferingUpdateListener(listener);
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(listener);
        }
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(listener);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(listener);
        }
    }

    /** A touch shows the controller when hidden and hides it when shown, unless it is held back. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mediaController != null && !mediaController.isSliping()) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return super.onTouchEvent(event);
    }
}
