/*
 * Stand-in for the Vitamio media controller (io.vov.vitamio.widget.MediaController), written for this
 * app from its callers, not the library itself. A FrameLayout laid over the video: the app puts its own
 * buttons in it from XML, and it adds a play/pause button and the file name in its centre. show() and
 * hide() change its visibility and tell the shown/hidden listeners; once shown it hides itself after
 * three seconds unless it is to stay shown (setAlongShow). While sliping, touches on the video don't
 * show it. The play/pause button toggles the video and then calls the RestartCallback.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MediaController extends FrameLayout {
    private static final int HIDE_DELAY_MS = 3000;

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    public interface RestartCallback {
        void restart();
    }

    private final ImageButton pauseButton;
    private final TextView fileNameView;
    private VideoView videoView;
    private OnShownListener onShownListener;
    private OnHiddenListener onHiddenListener;
    private RestartCallback restartCallback;
    private boolean sliping;
    private boolean alongShow;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout centre = new LinearLayout(context);
        centre.setOrientation(LinearLayout.VERTICAL);
        centre.setGravity(Gravity.CENTER_HORIZONTAL);
        pauseButton = new ImageButton(context);
        pauseButton.setBackgroundColor(0);
        pauseButton.setImageResource(android.R.drawable.ic_media_play);
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePause();
            }
        });
        fileNameView = new TextView(context);
        fileNameView.setTextColor(0xFFFFFFFF);
        centre.addView(pauseButton);
        centre.addView(fileNameView);
        addView(centre, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    private void togglePause() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        }
        updatePauseButton();
        if (restartCallback != null) {
            restartCallback.restart();
        }
        show();
    }

    private void updatePauseButton() {
        boolean playing = videoView != null && videoView.isPlaying();
        pauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void show() {
        removeCallbacks(hideRunnable);
        updatePauseButton();
        setVisibility(View.VISIBLE);
        if (onShownListener != null) {
            onShownListener.onShown();
        }
        if (!alongShow) {
            postDelayed(hideRunnable, HIDE_DELAY_MS);
        }
    }

    public void hide() {
        removeCallbacks(hideRunnable);
        setVisibility(View.GONE);
        if (onHiddenListener != null) {
            onHiddenListener.onHidden();
        }
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void setFileName(String name) {
        fileNameView.setText(name);
    }

    public View getPauseButton() {
        return pauseButton;
    }

    /** With true, touches on the video no longer show the controller. */
    public void setSliping(boolean sliping) {
        this.sliping = sliping;
    }

    public boolean isSliping() {
        return sliping;
    }

    /** With true, the controller stays shown instead of hiding itself after a while. */
    public void setAlongShow(boolean alongShow) {
        this.alongShow = alongShow;
        removeCallbacks(hideRunnable);
        if (!alongShow && isShowing()) {
            postDelayed(hideRunnable, HIDE_DELAY_MS);
        }
    }

    public void setOnShownListener(OnShownListener listener) {
        this.onShownListener = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        this.onHiddenListener = listener;
    }

    public void setRestartCallback(RestartCallback callback) {
        this.restartCallback = callback;
    }
}
