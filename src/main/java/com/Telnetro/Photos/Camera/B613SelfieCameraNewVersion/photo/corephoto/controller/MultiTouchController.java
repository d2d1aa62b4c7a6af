/*
 * A gesture is anchored by copying the object's place from the canvas and the fingers' place into
 * startPos and startPoint. Each move then builds newPos from those anchors plus how far the
 * fingers have travelled, scaled and turned since then. Anchors are taken again whenever the
 * finger count changes, so the object does not jump. The four holder objects are reused for every
 * event.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.controller;

import android.view.MotionEvent;

/**
 * Turns touches into moves of the object under the first finger: one finger drags it, two
 * fingers also scale it by their spread and turn it by their angle. The canvas finds the object,
 * reports where it is and takes its new place.
 */
public class MultiTouchController<T> {

    /**
     * The canvas fills the PositionAndScale it is handed, including the update flags that decide
     * which parts a pinch may change. The boolean that setPositionAndScale returns is not used
     * here.
     */
    public interface MultiTouchObjectCanvas<T> {
        /** The object under the touch, or null. */
        T getDraggableObjectAtPoint(PointInfo touchPoint);

        void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

        boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

        void selectObject(T obj, PointInfo touchPoint);
    }

    private MultiTouchObjectCanvas<T> canvas;
    /**
     * The object being dragged. It is null when the gesture began on empty space, and then moves
     * are ignored.
     */
    private T selected;
    private PointInfo curPoint = new PointInfo();
    private PointInfo startPoint = new PointInfo();
    private PositionAndScale startPos = new PositionAndScale();
    private PositionAndScale newPos = new PositionAndScale();

    public MultiTouchController(MultiTouchObjectCanvas<T> canvas) {
        this.canvas = canvas;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The fingers are read before the switch, so each case below sees this event's points.
        curPoint.set(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // selectObject is called even when nothing is under the finger, so the canvas also
                // hears about taps on empty space.
                selected = canvas.getDraggableObjectAtPoint(curPoint);
                canvas.selectObject(selected, curPoint);
                anchor();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger re-anchors, so the spread and angle are measured from the moment
                // both fingers are down rather than from the one-finger start, whose diameter is
                // 0.
                anchor();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // go on with the fingers left
                curPoint.set(event, event.getActionIndex());
                anchor();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    move();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = null;
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /** Starts a gesture from the object's place and the fingers' place now. */
    private void anchor() {
        if (selected != null) {
            canvas.getPositionAndScale(selected, startPos);
            startPoint.set(curPoint);
        }
    }

    private void move() {
        float scale = startPos.scale;
        float scaleX = startPos.scaleX;
        float scaleY = startPos.scaleY;
        float angle = startPos.angle;
        // Scale and angle change only while both the anchor and the current event have two
        // fingers; otherwise the start values are kept and only the offset moves.
        if (curPoint.numPoints > 1 && startPoint.numPoints > 1) {
            // The diameter check avoids dividing by zero. For example, a spread that grows from
            // 100 to 150 turns scale 2 into 3.
            if (startPos.updateScale && startPoint.diameter > 0) {
                scale *= curPoint.diameter / startPoint.diameter;
            }
            if (startPos.updateScaleXY) {
                // Each axis divides by at least 1 pixel, so fingers lined up on one axis cannot
                // blow the scale up. For example, start dx 0.5 and now dx 40 gives a factor of 40,
                // not 80.
                scaleX *= Math.abs(curPoint.dx) / Math.max(Math.abs(startPoint.dx), 1f);
                scaleY *= Math.abs(curPoint.dy) / Math.max(Math.abs(startPoint.dy), 1f);
            }
            if (startPos.updateAngle) {
                // Angles come from atan2, in radians, so the turn is the change in the line
                // between the two fingers.
                angle += curPoint.angle - startPoint.angle;
            }
        }
        // The offset follows the midpoint's travel: with start xOff 10 and a midpoint moved from
        // 50 to 80, the new xOff is 40. The update flags are passed on unchanged from the anchor.
        newPos.set(startPos.xOff + curPoint.x - startPoint.x, startPos.yOff + curPoint.y - startPoint.y,
                startPos.updateScale, scale, startPos.updateScaleXY, scaleX, scaleY,
                startPos.updateAngle, angle);
        canvas.setPositionAndScale(selected, newPos, curPoint);
    }

    /** Where the fingers are: their middle, and with two, their spread and angle. */
    public static class PointInfo {
        private float x, y, dx, dy, diameter, angle;
        private int numPoints;

        private void set(MotionEvent event) {
            set(event, -1);
        }

        /** Reads the first two fingers of the event, leaving out the one at the skipped index. */
        private void set(MotionEvent event, int skipIndex) {
            // Holds the event indexes of at most the first two fingers that are not skipped; any
            // further fingers are ignored.
            int[] index = new int[2];
            numPoints = 0;
            for (int i = 0; i < event.getPointerCount() && numPoints < 2; i++) {
                if (i != skipIndex) {
                    index[numPoints++] = i;
                }
            }
            x = event.getX(index[0]);
            y = event.getY(index[0]);
            dx = dy = diameter = angle = 0;
            if (numPoints > 1) {
                dx = event.getX(index[1]) - x;
                dy = event.getY(index[1]) - y;
                // With two fingers, x and y move from the first finger to the midpoint between
                // both, and dx and dy stay as the vector from the first to the second.
                x += dx / 2;
                y += dy / 2;
                diameter = (float) Math.hypot(dx, dy);
                // atan2 gives the angle in radians, in the range from -π to π.
                angle = (float) Math.atan2(dy, dx);
            }
        }

        public void set(PointInfo other) {
            x = other.x;
            y = other.y;
            dx = other.dx;
            dy = other.dy;
            diameter = other.diameter;
            angle = other.angle;
            numPoints = other.numPoints;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public int getNumTouchPoints() {
            return numPoints;
        }
    }

    /** An object's place: its offset, its scale (even or per axis) and its angle in radians. */
    public static class PositionAndScale {
        /**
         * The scales start at 1, so a holder that has not been filled in scales nothing.
         */
        private float xOff, yOff, scale = 1, scaleX = 1, scaleY = 1, angle;
        /**
         * These flags are set by the canvas and tell move which of scale, per-axis scale and angle
         * it may change.
         */
        private boolean updateScale, updateScaleXY, updateAngle;

        public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
                        float scaleX, float scaleY, boolean updateAngle, float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getXOff() {
            return xOff;
        }

        public float getYOff() {
            return yOff;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }
    }
}
