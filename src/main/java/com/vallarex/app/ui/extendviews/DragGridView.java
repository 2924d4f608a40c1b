/*
 * Lets the user reorder grid items by long-pressing one and dragging it over others.
 * dispatchTouchEvent records the press, snapshots the pressed cell and posts a delayed drag start.
 * Once isDrag is true, each move repositions a floating image drawn in dispatchDraw, asks a
 * Reorderable adapter to move the dragged item to the cell under the finger, and posts an
 * auto-scroll step. The moved cells are animated at the next pre-draw, and onStopDrag shows every
 * cell again when the touch ends. The package-visible fields are shared with the runnables and
 * listeners that are handed this grid.
 */
package com.vallarex.app.ui.extendviews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖动排序的GridView：长按条目后拖动，经过其他条目时与之交换位置
 */
public class DragGridView extends GridView {

    /**
     * An adapter that lets the grid move its items: the item at fromPosition moves to toPosition
     * and the adapter redraws.
     */
    public interface Reorderable {
        void reorderItems(int fromPosition, int toPosition);
    }

    /** 长按多久开始拖动 */
    private static final long DRAG_RESPONSE_MS = 1000;

    /**
     * Swaps happen only while this is true, so a new reorder never starts while moved cells are
     * still animating.
     */
    boolean isAnimationEnd = true;
    boolean isDrag = false;
    Handler scrollHandler = new Handler();
    /**
     * Both runnables go through scrollHandler, so one removeCallbacks call on up or cancel stops a
     * pending drag start or queued scroll step.
     */
    Runnable scrollRunnable = new AutoScrollRunnable(this);
    private Runnable dragStartRunnable = new DragStartRunnable(this);
    int moveX;
    int moveY;
    /**
     * Distances from the grid's top, in pixels, set on each press from the current height.
     */
    int downScrollBorder;
    int upScrollBorder;
    int downX;
    int downY;
    int dragPosition;
    Vibrator vibrator;
    View startDragItemView;
    Bitmap dragBitmap;
    /** 按下点到条目左上角的距离 */
    private int pointToItemX;
    private int pointToItemY;
    /** 镜像的位置 */
    private int dragImageX;
    private int dragImageY;
    private Bitmap dragImage;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                moveX = downX;
                moveY = downY;
                // This is an adapter position, not a child index; INVALID_POSITION means the press
                // hit no item, for example a gap, and then no drag is scheduled.
                dragPosition = pointToPosition(downX, downY);
                if (dragPosition == INVALID_POSITION) {
                    startDragItemView = null;
                    break;
                }
                // The grid only holds children for visible rows, so the child index is the
                // position minus the first visible one: pressing position 14 while 12 is first
                // gives child 2.
                startDragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
                pointToItemX = downX - startDragItemView.getLeft();
                pointToItemY = downY - startDragItemView.getTop();
                // 上下四分之一处开始自动滚动
                upScrollBorder = getHeight() / 4;
                // For a grid 800 pixels high the borders are 200 and 600.
                downScrollBorder = getHeight() * 3 / 4;
                // The snapshot is taken at press time, before any cell is hidden; it is null if
                // the item has no size yet.
                dragBitmap = snapshot(startDragItemView);
                // Runs after DRAG_RESPONSE_MS unless a move out of the item, an up or a cancel
                // removes it first.
                scrollHandler.postDelayed(dragStartRunnable, DRAG_RESPONSE_MS);
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getX();
                moveY = (int) ev.getY();
                if (isDrag) {
                    onDragItem();
                } else if (startDragItemView != null && !isInDragItem(moveX, moveY)) {
                    // 手指移出了按下的条目，不再开始拖动
                    scrollHandler.removeCallbacks(dragStartRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollHandler.removeCallbacks(dragStartRunnable);
                scrollHandler.removeCallbacks(scrollRunnable);
                if (isDrag) {
                    // The item still gets a cancel, not a click, for the touch that ends the drag.
                    boolean handled = super.dispatchTouchEvent(ev);
                    onStopDrag();
                    return handled;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While dragging the grid takes the touch from its items.
        return isDrag || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming every event during a drag keeps GridView's own scrolling and click handling
        // out of the gesture.
        if (isDrag) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isInDragItem(int x, int y) {
        // Edges count as inside; the item's bounds and the touch point are both in the grid's
        // coordinates.
        return x >= startDragItemView.getLeft() && x <= startDragItemView.getRight()
                && y >= startDragItemView.getTop() && y <= startDragItemView.getBottom();
    }

    private static Bitmap snapshot(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 创建拖动的镜像，画在按下的位置上
     */
    void createDragImage(Bitmap bitmap, int downX, int downY) {
        dragImage = bitmap;
        // Subtracting the press offset puts the image exactly over the item, with the finger on
        // the same point of it.
        dragImageX = downX - pointToItemX;
        dragImageY = downY - pointToItemY;
        // A scrolling parent must not take the drag away.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
    }

    private void onDragItem() {
        // The same offset as at creation keeps the image moving with the finger without jumping.
        dragImageX = moveX - pointToItemX;
        dragImageY = moveY - pointToItemY;
        invalidate();
        onSwapItem(moveX, moveY);
        // Every move posts one more auto-scroll step.
        scrollHandler.post(scrollRunnable);
    }

    /**
     * 拖到另一个条目上时交换位置；数据变化后在下一次绘制前播放移动动画
     */
    private void onSwapItem(int x, int y) {
        int tempPosition = pointToPosition(x, y);
        ListAdapter adapter = getAdapter();
        // A swap needs a different, valid cell under the finger, a finished previous animation and
        // an adapter that implements Reorderable.
        if (tempPosition != dragPosition && tempPosition != INVALID_POSITION && isAnimationEnd
                && adapter instanceof Reorderable) {
            ((Reorderable) adapter).reorderItems(dragPosition, tempPosition);
            ViewTreeObserver observer = getViewTreeObserver();
            // The children show the new order only after the adapter's change has been laid out,
            // so the animation waits for the next pre-draw with the target position.
            observer.addOnPreDrawListener(new PreDrawPositionListener(this, observer, tempPosition));
        }
    }

    /**
     * 条目从oldPosition移到newPosition后，把中间被挤开的条目从原来的位置移到新位置
     */
    void animateReorder(int oldPosition, int newPosition) {
        int first = getFirstVisiblePosition();
        List<Animator> animators = new ArrayList<Animator>();
        boolean forward = newPosition > oldPosition;
        // Moving 2 to 5 animates positions 2 to 4, each from the spot one later; moving 5 to 2
        // animates positions 3 to 5, each from the spot one earlier.
        int from = forward ? oldPosition : newPosition + 1;
        int to = forward ? newPosition : oldPosition + 1;
        for (int pos = from; pos < to; pos++) {
            View view = getChildAt(pos - first);
            // The item now at pos stood one place later (forward) or earlier before the move.
            View before = getChildAt((forward ? pos + 1 : pos - 1) - first);
            // A neighbour off screen has no child, so that cell is skipped rather than animated
            // from an unknown spot.
            if (view == null || before == null) {
                continue;
            }
            // Each animator starts at the offset of the old spot and ends at zero, so the cell
            // slides from where it stood into its laid-out place.
            animators.add(ObjectAnimator.ofFloat(view, "translationX", before.getLeft() - view.getLeft(), 0));
            animators.add(ObjectAnimator.ofFloat(view, "translationY", before.getTop() - view.getTop(), 0));
        }
        // The dragged item's new cell stays hidden under the mirror image while the drag lasts.
        for (int i = 0; i < getChildCount(); i++) {
            // With 10 first and newPosition 13, child 3 is hidden during a drag and every other
            // child is shown.
            getChildAt(i).setVisibility(isDrag && i == newPosition - first ? View.INVISIBLE : View.VISIBLE);
        }
        // Later bounds checks then refer to the cell the dragged item now occupies.
        startDragItemView = getChildAt(newPosition - first);
        if (!animators.isEmpty()) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            // All the cells slide together over 300 ms.
            set.setDuration(300);
            set.addListener(new AnimationStateListener(this));
            set.start();
        }
    }

    private void onStopDrag() {
        isDrag = false;
        // Clearing the image stops dispatchDraw from drawing it even before the next move.
        dragImage = null;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The floating image is drawn after the children, so it stays on top of them.
        super.dispatchDraw(canvas);
        if (isDrag && dragImage != null) {
            canvas.drawBitmap(dragImage, dragImageX, dragImageY, null);
        }
    }
}
