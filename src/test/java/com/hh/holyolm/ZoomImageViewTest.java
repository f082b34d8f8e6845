/*
 * Drives ZoomImageView with synthetic touch events: a 100×100 drawable in a 400×400 view must
 * first be scaled to fit, then a two-finger spread must enlarge it, and a one-finger drag must
 * shift it without changing the scale. The image matrix is read after each gesture.
 */
package com.hh.holyolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.drawable.ShapeDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomImageViewTest {
    /**
     * Builds a MotionEvent with one pointer per x,y pair, giving the pointers ids 0, 1 and so on.
     */
    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // After the coords come meta state 0, button state 0, x and y precision 1, then zero
        // device id, edge flags, source and flags.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float[] values(ZoomImageView view) {
        float[] v = new float[9];
        view.getImageMatrix().getValues(v);
        return v;
    }

    @Test
    public void fitsThenPinchScalesAndDragMoves() {
        ZoomImageView view = new ZoomImageView(RuntimeEnvironment.getApplication(), null);
        ShapeDrawable picture = new ShapeDrawable();
        picture.setIntrinsicWidth(100);
        picture.setIntrinsicHeight(100);
        view.setImageDrawable(picture);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // Layout gives the view its size; fitting 100 px into 400 px gives the expected scale of
        // 400 / 100 = 4.
        view.layout(0, 0, 400, 400);
        assertEquals(4f, values(view)[Matrix.MSCALE_X], 0.01f);   // fitted to the view

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 200));
        // Pointer index 1 is packed into the action's high bits, saying the second finger went
        // down at 250,200, 100 px from the first.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200, 250, 200));
        // Each move pushes both fingers 10 px further apart, so the span is 100 + 2d, growing from
        // 120 to 300 in steps of 20.
        for (int d = 10; d <= 100; d += 10) {
            view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 150 - d, 200, 250 + d, 200));
        }
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 200, 350, 200));
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, 50, 200));
        // The fit scale of 4 times the span growth of 300 / 100 = 3 gives 12, the most the pinch
        // can reach.
        float scale = values(view)[Matrix.MSCALE_X];
        // fingers spread from 100 to 300 apart; the detector starts once they have moved past its slop
        assertTrue(scale > 6f && scale <= 12f);

        // The translation is saved after the pinch so the drag's effect can be measured on its
        // own.
        float x = values(view)[Matrix.MTRANS_X];
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // A 30 px horizontal move must add exactly 30 to the x translation and leave the scale
        // unchanged, so one finger only pans.
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 120));
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, 130, 120));
        assertEquals(x + 30, values(view)[Matrix.MTRANS_X], 0.01f);
        assertEquals(scale, values(view)[Matrix.MSCALE_X], 0.01f);
    }
}
