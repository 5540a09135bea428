package com.obvotix.midou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that two fingers can zoom between 1x and 4x; single taps and long presses still reach
 * its click listeners.
 */
public class PinchImageView extends ImageView {

    /**
     * Pinches are clamped to this. For example, a scale of 3.5 times a factor of 1.5 would give
     * 5.25, which becomes 4.
     */
    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    /**
     * Kept between gestures, so a new pinch continues from the last zoom. It is never reset to 1.
     */
    private float scale = 1f;
    /**
     * True from the moment a second finger lands until the next ACTION_DOWN.
     */
    private boolean zooming;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The lower bound of 1 stops the image shrinking below its laid-out size.
                // setScaleX/Y scale about the view's pivot, which is its centre by default.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed every event first, so it also sees the moves of a gesture that is already zooming.
        scaleDetector.onTouchEvent(event);
        // ACTION_DOWN starts a new gesture, so the zoom state of the last one is dropped.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            zooming = false;
        }
        // Once a second finger is down the whole gesture is a zoom: the click and long press that
        // the first finger started are cancelled and nothing more reaches them until the next touch.
        if (event.getPointerCount() > 1 && !zooming) {
            zooming = true;
            // A copy is cancelled so the real event stays untouched. The obtained copy must be
            // recycled.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (zooming) {
            // Returning true keeps the rest of the gesture coming here, so pinching continues.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
