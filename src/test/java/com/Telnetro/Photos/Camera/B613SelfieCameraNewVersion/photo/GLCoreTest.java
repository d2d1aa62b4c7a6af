/*
 * Feeds MultiTouchController hand-built MotionEvents against one object held as a float array of
 * x, y, scale and angle. The canvas callbacks give the controller that array's values and write
 * back whatever position, scale and angle it computes, so asserts on the array check the
 * controller's arithmetic for a one-finger drag, a two-finger pinch and turn, and a touch that
 * misses the object.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo;

import android.view.MotionEvent;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.controller.MultiTouchController;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.controller.MultiTouchController.PointInfo;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.controller.MultiTouchController.PositionAndScale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GLCoreTest {

    @Test
    public void dragsThenScalesAndTurnsTheTouchedObject() {
        // x, y, scale, angle of the one object, which answers touches within 50 pixels
        final float[] object = {100, 100, 1, 0};
        MultiTouchController<float[]> controller = new MultiTouchController<>(new MultiTouchController.MultiTouchObjectCanvas<float[]>() {
            @Override
            public float[] getDraggableObjectAtPoint(PointInfo touch) {
                // Hit test by distance from the centre: the first touch at (90,100) is 10 away and
                // picks the object; a null answer leaves the controller nothing to move.
                return Math.hypot(touch.getX() - object[0], touch.getY() - object[1]) < 50 ? object : null;
            }

            @Override
            public void getPositionAndScale(float[] obj, PositionAndScale out) {
                out.set(obj[0], obj[1], true, obj[2], false, obj[2], obj[2], true, obj[3]);
            }

            @Override
            public boolean setPositionAndScale(float[] obj, PositionAndScale pos, PointInfo touch) {
                // Whatever the controller computes is copied back as is, so the asserts read its
                // values directly.
                obj[0] = pos.getXOff();
                obj[1] = pos.getYOff();
                obj[2] = pos.getScale();
                obj[3] = pos.getAngle();
                return true;
            }

            @Override
            public void selectObject(float[] obj, PointInfo touch) {
            }
        });

        // Grabbing 10 pixels left of the centre and moving by (30,40) keeps that offset: the
        // centre goes from (100,100) to (130,140).
        controller.onTouchEvent(event(MotionEvent.ACTION_DOWN, 90, 100));
        controller.onTouchEvent(event(MotionEvent.ACTION_MOVE, 120, 140));
        assertEquals(130, object[0], 0.01);
        assertEquals(140, object[1], 0.01);

        // A pointer-down action carrying pointer index 1 in its index bits, as the platform sends
        // for a second finger.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The fingers start 100 pixels apart on a horizontal line; the second then moves so they
        // are 200 apart on a vertical line, which doubles the scale and turns the angle from 0 to
        // pi/2.
        controller.onTouchEvent(event(secondDown, 120, 140, 220, 140));
        controller.onTouchEvent(event(MotionEvent.ACTION_MOVE, 120, 140, 120, 340));
        assertEquals(2, object[2], 0.01);
        assertEquals(Math.PI / 2, object[3], 0.01);

        // a touch away from the object moves nothing
        controller.onTouchEvent(event(MotionEvent.ACTION_UP, 120, 340));
        // After the last finger lifts, a touch at (400,400) lies far outside 50 pixels of the
        // object near (130,140), so the hit test returns null and the move to (500,500) changes
        // neither scale nor position.
        controller.onTouchEvent(event(MotionEvent.ACTION_DOWN, 400, 400));
        controller.onTouchEvent(event(MotionEvent.ACTION_MOVE, 500, 500));
        assertEquals(2, object[2], 0.01);
        assertTrue(object[0] < 400);
    }

    /**
     * Each x,y pair becomes one pointer with ids 0, 1 and so on; times are zero and precision is 1
     * on both axes.
     */
    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
