/*
 * Passes each pinch step's scale factor and focus point to scaleBy; returning true makes the next
 * factor relative to this step.
 */
package com.vallarex.app.ui.imageSelect;

import android.view.ScaleGestureDetector;

/**
 * Two-finger zoom of the image under the crop frame.
 */
class ClipScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ClipSquareImageView view;

    ClipScaleListener(ClipSquareImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }
}
