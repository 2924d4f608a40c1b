/*
 * Keeps the DragGridView's isAnimationEnd flag in step with an animator: the flag is cleared when
 * the animation starts and set again when it ends, so the grid can tell whether a reorder
 * animation is still running.
 */
package com.vallarex.app.ui.extendviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 动画监听类
 */
class AnimationStateListener extends AnimatorListenerAdapter {
    final DragGridView gridView;

    AnimationStateListener(DragGridView gridView){
        this.gridView = gridView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        gridView.isAnimationEnd = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        gridView.isAnimationEnd = true;
    }
}
