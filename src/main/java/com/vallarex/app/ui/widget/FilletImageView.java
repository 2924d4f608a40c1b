/*
 * Draws an ImageView's content clipped to a rounded rectangle the size of the view. The radius
 * starts at 4 dp converted to pixels and can be replaced from a dimension resource; each draw
 * rebuilds the clip path from the current size and radius.
 */
package com.vallarex.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：ImageView的内容按圆角矩形裁剪后绘制
 */
public class FilletImageView extends ImageView {
    /** 默认圆角半径，dp */
    private static final int DEFAULT_RADIUS_DP = 4;

    private float cornerRadius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public FilletImageView(Context context) {
        this(context, null);
    }

    public FilletImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilletImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converts dp to pixels: at density 3.0 the default radius is 12 px.
        cornerRadius = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Sets the corner radius from a dimension resource (callers pass R.dimen ids).
     */
    public void setCornerRadius(int dimenId) {
        cornerRadius = getResources().getDimension(dimenId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so a size change is picked up without tracking it separately; the
        // Path and RectF are kept in fields so onDraw allocates nothing.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // Restoring to the saved count limits the clip to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
