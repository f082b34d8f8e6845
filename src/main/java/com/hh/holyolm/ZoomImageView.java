/*
 * One Matrix holds the whole image transform. fitImage resets it to a centred fit whenever a
 * drawable is set or the view is resized. Touches then compose pinch scales and drag moves onto it
 * with post operations, so each gesture acts in view coordinates on top of the current state.
 * lastX and lastY keep the previous finger point of a one-finger drag and are NaN when no drag is
 * under way.
 */
package com.hh.holyolm;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that zooms: the picture starts fitted to the view, a pinch scales it around the
 * fingers and a one-finger drag moves it.
 */
public class ZoomImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX = Float.NaN, lastY = Float.NaN;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each factor is relative to the previous event and the focus point stays fixed. A
                // pinch giving 1.1 then 1.1 therefore leaves the image 1.21 times larger around
                // the fingers.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // matrix can still be null here if the superclass constructor calls setImageDrawable,
        // because field initializers run after super(). A zero size before layout is retried from
        // onSizeChanged.
        if (matrix == null || d == null || getWidth() == 0 || getHeight() == 0) return;
        // For a 200x100 image in a 400x400 view the scale is min(2, 4) = 2. That gives a 400x200
        // image offset 100 down.
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // For example, a down at (10,10) followed by a move to (15,12) shifts the image by (5,2).
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !Float.isNaN(lastX)) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // after a second finger was down or lifted, the next move starts a new drag
        boolean single = event.getPointerCount() == 1 && event.getActionMasked() != MotionEvent.ACTION_UP;
        lastX = single ? event.getX() : Float.NaN;
        lastY = single ? event.getY() : Float.NaN;
        return true;
    }
}
