/*
 * Switches the DragGridView into drag mode: it sets isDrag, vibrates, hides the pressed item and
 * draws dragBitmap as a floating image at the original touch point. The grid must have set
 * dragBitmap, downX and downY before this runs.
 */
package com.vallarex.app.ui.extendviews;

import android.view.View;

/**
 * 开始拖动的任务
 */
class DragStartRunnable implements Runnable{
    final DragGridView gridView;

    DragStartRunnable(DragGridView gridView){
        this.gridView = gridView;
    }

    @Override
    public void run() {
        gridView.isDrag = true;//进入拖拽状态
        gridView.vibrator.vibrate(50L);//震动50毫秒
        gridView.startDragItemView.setVisibility(View.INVISIBLE);//隐藏原条目
        gridView.createDragImage(gridView.dragBitmap, gridView.downX, gridView.downY);//创建拖拽的镜像
    }
}
