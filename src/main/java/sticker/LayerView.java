/*
 * Builds a framed overlay view: a content frame with a delete handle on its top start corner and a
 * scale-and-rotate handle on its bottom end corner. Dragging the content moves the view by raw
 * screen deltas. Dragging the corner handle records the finger's distance and angle from the view
 * centre at ACTION_DOWN. Later moves set scale and rotation relative to those start values.
 * Subclasses put their picture into content.
 */
package sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A movable layer with handles: drag the content to move it, drag the corner handle to scale and
 * turn it about its centre, tap the other corner's handle to delete it. The frame and handles
 * hide with setControlsVisibility(false).
 */
public class LayerView extends FrameLayout {
    public final FrameLayout content;
    public final TextView deleteHandle;
    public final TextView scaleHandle;
    public final GradientDrawable frame = new GradientDrawable();
    public float lastX;
    public float lastY;
    public float startDistance;
    public float startAngle;
    public float startScale;
    public float startRotation;

    public LayerView(Context context) {
        super(context);
        // Handle side of 28 dp in pixels; the content's margin of half a handle puts each corner
        // handle's centre on a corner of the frame.
        int handle = (int) (28 * getResources().getDisplayMetrics().density);
        content = new FrameLayout(context);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        frame.setStroke(2, Color.WHITE);
        content.setBackground(frame);
        addView(content, contentParams);
        deleteHandle = handle(context, "X", Gravity.TOP | Gravity.START, handle);
        scaleHandle = handle(context, "\u2194", Gravity.BOTTOM | Gravity.END, handle);
        // Deleting removes this view from its parent, cast to ViewGroup.
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(LayerView.this);
            }
        });
        // onHandleTouch returns true in every case, so the handle keeps the whole gesture.
        scaleHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return onHandleTouch(event);
            }
        });
    }

    public TextView handle(Context context, String word, int gravity, int size) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xcc333333);
        addView(view, new LayoutParams(size, size, gravity));
        return view;
    }

    public void setControlsVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        deleteHandle.setVisibility(visibility);
        scaleHandle.setVisibility(visibility);
        // Dropping the background hides the white frame while the content stays shown; passing
        // true puts back the same drawable.
        content.setBackground(visible ? frame : null);
    }

    /** Drags the layer by its content. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are kept because setX moves the view under the finger, so
                // view-local coordinates would shift with each move.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each move adds the raw delta since the last event; a finger going from raw x 100
                // to 130 shifts getX by 30.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Scales and turns the layer as the handle moves about its centre. */
    public boolean onHandleTouch(MotionEvent event) {
        // Centre in the parent's coordinates, from the unscaled width and height.
        float centerX = getX() + getWidth() / 2f;
        float centerY = getY() + getHeight() / 2f;
        View parent = (View) getParent();
        int[] origin = new int[2];
        parent.getLocationOnScreen(origin);
        // Raw touch minus the parent's screen origin puts the finger in the same parent
        // coordinates as the centre.
        float dx = event.getRawX() - origin[0] - centerX;
        float dy = event.getRawY() - origin[1] - centerY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDistance = distance;
                startAngle = angle;
                startScale = getScaleX();
                startRotation = getRotation();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Skips scaling when the down event hit the exact centre; otherwise the distance
                // ratio is floored at 0.2. Starting at 100 px and scale 1, a finger now 150 px
                // away gives 1.5.
                if (startDistance > 0) {
                    setScaleX(Math.max(0.2f, startScale * distance / startDistance));
                    setScaleY(getScaleX());
                }
                // Adds the angle turned since the down event in degrees; with screen y pointing
                // down, a positive change turns clockwise.
                setRotation(startRotation + angle - startAngle);
                return true;
        }
        return true;
    }
}
