package ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The progress spinner turns by half a turn and is redrawn as it turns.
 */
@RunWith(RobolectricTestRunner.class)
public class RotatingTriangleDrawableTest {
    @Test
    public void theSpinnerTurnsAndRedraws() {
        // a frame comes each time the clock moves, as on a phone; else the spinner's endless
        // animation never lets the clock move
        ShadowChoreographer.setPaused(true);
        RotatingTriangleDrawable spinner = new RotatingTriangleDrawable(
                new int[] {Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN});
        final int[] redraws = {0};
        spinner.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) { redraws[0]++; }
            public void scheduleDrawable(Drawable who, Runnable what, long when) {}
            public void unscheduleDrawable(Drawable who, Runnable what) {}
        });
        // the first half turn takes 150 ms, then the spinner rests for 600 ms
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(180, spinner.rotationAngle);
        assertTrue(redraws[0] > 0);
    }
}
