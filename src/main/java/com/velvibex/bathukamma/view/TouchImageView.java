/*
 * Image view with pinch zoom and one-finger panning, driven through its image matrix. Every touch
 * event goes to a ScaleGestureDetector, which rescales the matrix around the pinch focus, while
 * onTouchEvent moves the matrix for single-finger drags once the view is zoomed. scale tracks the
 * total zoom applied so far and limits both the zoom range and when panning is allowed.
 */
package com.velvibex.bathukamma.view;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with a pinch (1x to 4x) and pans with one finger while zoomed.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * scale is the cumulative zoom, kept between 1 and MAX_SCALE; lastX and lastY are the previous
     * touch point, used to turn each move into a pan delta.
     */
    private float scale = 1f, lastX, lastY;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The pinch factor is clamped so scale stays within 1 to 4: at scale 3 a factor of
                // 2 becomes 4/3, giving exactly 4, and at scale 2 a factor of 0.25 becomes 0.5,
                // giving 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                if (scale == 1f) {
                    // On the first zoom the matrix starts from the one the current scale type
                    // displays, and switching to MATRIX makes the view use that matrix.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, including the ones the switch below ignores, so that it
        // can track multi-finger gestures.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning runs only while zoomed, with a single finger, and not during a pinch.
                if (scale > 1f && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                // The last point is updated on every move, even one that did not pan, so the next
                // pan does not jump by the distance moved in between.
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view, including the moves
        // and second finger that zooming needs.
        return true;
    }
}
