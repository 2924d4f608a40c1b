/*
 * Scrolls the DragGridView while a dragged item is held beyond its upper or lower border. Each run
 * picks a 20 px step up or down and reposts itself on the grid's scrollHandler every 25 ms, so
 * scrolling continues until the touch point is back between upScrollBorder and downScrollBorder.
 */
package com.vallarex.app.ui.extendviews;

import android.annotation.SuppressLint;

/**
 * 自动滑动
 */
class AutoScrollRunnable implements Runnable{
    final DragGridView gridView;

    AutoScrollRunnable(DragGridView gridView){
        this.gridView = gridView;
    }

    @SuppressLint("NewApi")
	@Override
    public void run() {

        //判断是否滑动到底部或者顶部，到底部和顶部时上列表不滚动
        if (gridView.getFirstVisiblePosition() == 0 ||
                gridView.getLastVisiblePosition() == gridView.getCount() - 1) {
        	// When the first or last item is visible, any queued repeat is dropped first; the
        	// branches below still decide whether to post again.
        	gridView.scrollHandler.removeCallbacks(gridView.scrollRunnable);
        }

        int destLocation = 0;//给点移动距离
        // For example, with moveY past downScrollBorder each run scrolls 20 px, and at one run per
        // 25 ms that is about 800 px per second.
        if (gridView.moveY > gridView.downScrollBorder) {
            //大于下边缘，往上移
            destLocation = 20;
            //间隔时间越短，自动移动约快
            gridView.scrollHandler.postDelayed(gridView.scrollRunnable, 25);

        } else if (gridView.moveY < gridView.upScrollBorder) {
            //小于上边缘，往下移
            destLocation = -20;
            gridView.scrollHandler.postDelayed(gridView.scrollRunnable, 25);

        } else {
            destLocation = 0;
            // Between the borders the loop ends, and the smoothScrollBy below scrolls by 0.
            gridView.scrollHandler.removeCallbacks(gridView.scrollRunnable);
        }

        //10表示自动滑动需要的时间
        gridView.smoothScrollBy(destLocation, 10);
    }
}
