package app.touch;

import android.view.MotionEvent;

import app.filter.Overlay;

/**
 * Turns touch events into drag, pinch and twist of one overlay. The first finger down picks the
 * overlay through the listener's hitTest. While the fingers move, the listener gets the overlay's
 * new position (a drag adds the finger movement to where the overlay was), user scale (the
 * overlay's scale times how much the two-finger span grew) and rotation in radians (the overlay's
 * angle plus the turn of the line between the fingers). A finger going down or up starts a new
 * gesture from the overlay's state at that moment.
 */
public class MultiTouchController {

    /** Fingers closer than this (px) give no scale, as their span is too noisy. */
    public static final float MIN_SPAN = 30.0f;

    /**
     * What the host view does with the gesture.
     */
    public interface MultiTouchListener {
        /** The overlay under the first finger, or null. */
        Overlay hitTest(TouchPoint point);

        /** Applies the new transform; true when the item changed. */
        boolean onTransform(Object item, TouchParams params, TouchPoint point);

        /** The last finger went up. */
        void onTransformEnd(Object item, TouchPoint point);
    }

    /**
     * The fingers of one event. x and y are their centre; deltaX and deltaY the distance between
     * the first two along each axis; span, spanSquared and angle (radians, clockwise on screen)
     * are worked out on first use.
     */
    public static class TouchPoint {
        public static final int MAX_POINTERS = 20;
        public int pointerCount;
        public float[] xs = new float[MAX_POINTERS];
        public float[] ys = new float[MAX_POINTERS];
        public float[] pressures = new float[MAX_POINTERS];
        public int[] pointerIds = new int[MAX_POINTERS];
        public float x, y, pressure;
        public float deltaX, deltaY;
        public float spanSquared, span, angle;
        public boolean down, multiTouch;
        public boolean spanSquaredReady, spanReady, angleReady;

        public TouchPoint() {
        }

        /**
         * Reads the fingers of the event. A finger being lifted is left out, so the ones that stay
         * make the point; down is false once the last finger is up.
         */
        public void set(MotionEvent event) {
            int action = event.getActionMasked();
            // For ACTION_POINTER_UP the event still lists the finger going up. Skipping its index
            // makes the point the centre of the fingers that stay.
            int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
            pointerCount = 0;
            x = 0;
            y = 0;
            pressure = 0;
            // Fingers beyond MAX_POINTERS are left out.
            for (int i = 0; i < event.getPointerCount() && pointerCount < MAX_POINTERS; i++) {
                if (i == lifted) {
                    continue;
                }
                xs[pointerCount] = event.getX(i);
                ys[pointerCount] = event.getY(i);
                pressures[pointerCount] = event.getPressure(i);
                pointerIds[pointerCount] = event.getPointerId(i);
                x += xs[pointerCount];
                y += ys[pointerCount];
                pressure += pressures[pointerCount];
                pointerCount++;
            }
            // ACTION_POINTER_UP comes with at least two fingers, so at least one remains to divide
            // by.
            x /= pointerCount;
            y /= pointerCount;
            pressure /= pointerCount;
            multiTouch = pointerCount >= 2;
            // Absolute values, so the axis spans do not depend on finger order. The angle uses the
            // signed differences instead.
            deltaX = multiTouch ? Math.abs(xs[1] - xs[0]) : 0;
            deltaY = multiTouch ? Math.abs(ys[1] - ys[0]) : 0;
            down = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            // New fingers make the cached span and angle stale. They are worked out again on the
            // next get.
            spanSquaredReady = false;
            spanReady = false;
            angleReady = false;
        }

        public float getSpanSquared() {
            if (!spanSquaredReady) {
                spanSquared = multiTouch ? deltaX * deltaX + deltaY * deltaY : 0;
                spanSquaredReady = true;
            }
            return spanSquared;
        }

        public float getSpan() {
            if (!spanReady) {
                span = (float) Math.sqrt(getSpanSquared());
                spanReady = true;
            }
            return span;
        }

        public float getAngle() {
            if (!angleReady) {
                // atan2 on screen coordinates with y pointing down, so a growing angle turns
                // clockwise.
                angle = multiTouch ? (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]) : 0;
                angleReady = true;
            }
            return angle;
        }
    }

    /**
     * A transform to apply: position (the overlay's own units), uniform scale or scale per axis,
     * rotation, and the finger movement in px since the gesture began. A has flag tells the value
     * is set.
     */
    public static class TouchParams {
        public float posX, posY;
        public float scale, scaleX, scaleY;
        public float angle;
        public boolean hasScale, hasScaleXY, hasAngle;
        public float deltaX, deltaY;
    }

    public MultiTouchListener listener;
    public Overlay selected;
    public TouchPoint point = new TouchPoint();
    public TouchParams params = new TouchParams();

    // the overlay and the fingers when the gesture began
    public float startPosX, startPosY, startScaleX, startScaleY, startAngle;
    public float startX, startY, startSpan, startDeltaX, startDeltaY, startTouchAngle;

    public MultiTouchController(MultiTouchListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        point.set(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // hitTest may return null. Moves are then ignored until the next ACTION_DOWN or
                // setSelected.
                selected = listener.hitTest(point);
                // Anchored after picking, so the start values are those of the overlay just
                // chosen.
                anchor();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The fingers down now carry on from the overlay's present state.
                anchor();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    // Each move is measured from the anchor, not from the previous event, so small
                    // errors do not add up.
                    computeParams();
                    listener.onTransform(selected, params, point);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selected != null) {
                    listener.onTransformEnd(selected, point);
                }
                break;
        }
        // Every event is consumed, including ACTION_DOWN, so the later events of the gesture keep
        // arriving.
        return true;
    }

    /**
     * Forgets the overlay when it is the one being moved.
     */
    public void onOverlayRemoved(Overlay overlay) {
        // Otherwise later moves would still hand the removed overlay to onTransform.
        if (selected == overlay) {
            selected = null;
        }
    }

    public void setSelected(Overlay overlay) {
        selected = overlay;
        // Re-anchors, so the next move starts from this overlay's state and the fingers down now.
        anchor();
    }

    public void anchor() {
        startX = point.x;
        startY = point.y;
        // With one finger, span and angle are 0. A second finger landing re-anchors, so scale
        // never starts from 0.
        startSpan = point.getSpan();
        startDeltaX = point.deltaX;
        startDeltaY = point.deltaY;
        startTouchAngle = point.getAngle();
        // With no overlay the previous start values stay. Moves do nothing until one is selected.
        if (selected != null) {
            startPosX = selected.positionX;
            startPosY = selected.positionY;
            startScaleX = selected.userScaleX;
            startScaleY = selected.userScaleY;
            startAngle = selected.rotation;
        }
    }

    public void computeParams() {
        // For example, a start at (100, 200) and fingers now at (130, 180) give a delta of (30,
        // -20), added to the start position.
        params.deltaX = point.x - startX;
        params.deltaY = point.y - startY;
        params.posX = startPosX + params.deltaX;
        params.posY = startPosY + params.deltaY;
        params.scaleX = startScaleX;
        params.scaleY = startScaleY;
        // Uniform scale starts from the mean of the two axis scales: 1 and 2 give 1.5.
        params.scale = (startScaleX + startScaleY) / 2;
        params.angle = startAngle;
        if (point.multiTouch) {
            // For example, a span of 100 px at the start and 150 now multiplies the scale by 1.5.
            // Below MIN_SPAN at either end, the start scale stays.
            if (startSpan >= MIN_SPAN && point.getSpan() >= MIN_SPAN) {
                params.scale = params.scale * point.getSpan() / startSpan;
            }
            if (startDeltaX >= MIN_SPAN && point.deltaX >= MIN_SPAN) {
                params.scaleX = startScaleX * point.deltaX / startDeltaX;
            }
            if (startDeltaY >= MIN_SPAN && point.deltaY >= MIN_SPAN) {
                params.scaleY = startScaleY * point.deltaY / startDeltaY;
            }
            // The angle changes only with two fingers. One finger only drags.
            params.angle = startAngle + point.getAngle() - startTouchAngle;
        }
        // All three flags are always set, so the listener gets scale and angle even when they are
        // unchanged.
        params.hasScale = true;
        params.hasScaleXY = true;
        params.hasAngle = true;
    }
}
