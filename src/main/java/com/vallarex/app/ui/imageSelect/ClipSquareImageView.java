/*
 * Shows an image behind a centred square crop frame, darkening everything outside it, and lets the
 * user pan with one finger and pinch to zoom. A single matrix maps the drawable to the view.
 * initMatrix sets it up lazily once both a drawable and a size exist, and every pan or zoom is
 * followed by keepFrameCovered, so the image never leaves a gap inside the frame. clip renders the
 * part under the frame through the same matrix into a new bitmap.
 */
package com.vallarex.app.ui.imageSelect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 正方形裁剪控件：中间是一个正方形的裁剪框，框外变暗；图片可以拖动和双指缩放，
 * 但始终盖满裁剪框；clip()返回框内的图片
 */
public class ClipSquareImageView extends ImageView {
    /** 裁剪框与控件边缘的距离，dp */
    private static final int FRAME_MARGIN_DP = 20;

    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final RectF imageRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    /**
     * False until the frame and matrix fit the current image and size; touches are ignored and no
     * mask is drawn until then.
     */
    private boolean matrixReady;
    private float lastX;
    private float lastY;

    public ClipSquareImageView(Context context) {
        this(context, null);
    }

    public ClipSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0xAA000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        scaleDetector = new ScaleGestureDetector(context, new ClipScaleListener(this));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new image needs a new fit, which happens at the next draw.
        matrixReady = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame depends on the view's size, so a resize also forces a new fit.
        matrixReady = false;
    }

    /** Places the frame in the middle and fits the image to cover it, centred. */
    private void initMatrix() {
        Drawable drawable = getDrawable();
        // With no image or no size yet, nothing is set and matrixReady stays false, so the next
        // draw tries again.
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // On a 1080x1920 view with density 3, the margin is 60, the side is 960 and the frame
        // spans 60..1020 across and 480..1440 down.
        float margin = FRAME_MARGIN_DP * getResources().getDisplayMetrics().density;
        float side = Math.min(getWidth(), getHeight()) - 2 * margin;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        frame.set(left, top, left + side, top + side);
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // The larger ratio makes the image cover the frame: a 2000x1000 image on a 960 frame gets
        // max(0.48, 0.96), giving 1920x960.
        float scale = Math.max(side / dw, side / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - dw * scale / 2, frame.centerY() - dh * scale / 2);
        setImageMatrix(matrix);
        matrixReady = true;
    }

    void scaleBy(float factor, float focusX, float focusY) {
        // Scaling about the fingers' focus point keeps the spot under the fingers still while
        // zooming.
        matrix.postScale(factor, factor, focusX, focusY);
        keepFrameCovered();
    }

    /** Scales the image up and moves it so that it covers the whole frame. */
    private void keepFrameCovered() {
        Drawable drawable = getDrawable();
        imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(imageRect);
        // If the image has become smaller than the frame on either side, it is scaled back up
        // about the frame's centre and its bounds are mapped again before the gaps are measured.
        if (imageRect.width() < frame.width() || imageRect.height() < frame.height()) {
            float factor = Math.max(frame.width() / imageRect.width(), frame.height() / imageRect.height());
            matrix.postScale(factor, factor, frame.centerX(), frame.centerY());
            imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(imageRect);
        }
        float dx = 0;
        float dy = 0;
        // A gap on either edge is closed by moving the image just far enough; after the scale-up
        // the image is at least as wide as the frame, so at most one side can have a gap.
        if (imageRect.left > frame.left) {
            dx = frame.left - imageRect.left;
        } else if (imageRect.right < frame.right) {
            dx = frame.right - imageRect.right;
        }
        if (imageRect.top > frame.top) {
            dy = frame.top - imageRect.top;
        } else if (imageRect.bottom < frame.bottom) {
            dy = frame.bottom - imageRect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is still consumed, so the gesture stays with this view until the image is
        // ready.
        if (!matrixReady) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // 手指数变化后从当前位置重新计算拖动
                lastX = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning only happens with one finger and no pinch in progress, so zooming does
                // not also drag the image.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    if (lastX >= 0) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        keepFrameCovered();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!matrixReady) {
            // The fit is done here because by the time of drawing both the size and the drawable
            // are known.
            initMatrix();
        }
        super.onDraw(canvas);
        if (!matrixReady) {
            return;
        }
        // 裁剪框外的四块变暗
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        // The border is drawn last, over the image edge inside the frame.
        canvas.drawRect(frame, borderPaint);
    }

    /**
     * 返回裁剪框内的图片；没有图片时返回null
     */
    public Bitmap clip() {
        Drawable drawable = getDrawable();
        if (!matrixReady) {
            // Called before a first draw, this still fits the image so that clip has a frame to
            // use.
            initMatrix();
        }
        if (drawable == null || !matrixReady) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.round(frame.width()), Math.round(frame.height()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // ImageView draws the matrix starting at the padding corner, so shifting by the padding
        // minus the frame's corner puts the frame's top-left at the bitmap's origin.
        canvas.translate(getPaddingLeft() - frame.left, getPaddingTop() - frame.top);
        canvas.concat(matrix);
        drawable.draw(canvas);
        return bitmap;
    }
}
