/*
 * Runs once, just before the next frame after the grid's items have moved. It unregisters itself,
 * animates the items from the old drag position to the new one, and then records the new position.
 */
package com.vallarex.app.ui.extendviews;

import android.view.ViewTreeObserver;

/**
 * 在绘制前移动原条目
 */
class PreDrawPositionListener implements  ViewTreeObserver.OnPreDrawListener{

    final ViewTreeObserver observer;
    final int position;
    final DragGridView gridView;

    PreDrawPositionListener(DragGridView gridView, ViewTreeObserver observer, int position){
        this.gridView = gridView;
        this.observer = observer;
        this.position = position;
    }

    @Override
    public boolean onPreDraw() {
        observer.removeOnPreDrawListener(this);//移除监听器
        // animateReorder needs the old dragPosition, so the field is updated only afterwards.
        // Dragging from 3 to 5 animates 3 to 5 and leaves dragPosition at 5.
        gridView.animateReorder(gridView.dragPosition, position);
        gridView.dragPosition = position;//重新设置dragPosition的值
        // Returning true lets the pending frame draw.
        return true;
    }
}
