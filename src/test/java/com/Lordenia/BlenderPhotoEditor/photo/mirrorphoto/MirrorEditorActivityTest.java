package com.Lordenia.BlenderPhotoEditor.photo.mirrorphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.EditorScreen;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.ShadowGpu;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.mirror.LrMirror;
import app.mirror.Repeat61;
import render.gl.MirrorRenderer;

/**
 * The mirror editor that the photo viewer's edit opens: a 400 x 300 photo in its square canvas
 * (sizes below in 600ths of its side), fitted to one cell of the mirror it is shown through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpu.class)
public class MirrorEditorActivityTest {
    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void thePhotoIsLaidOutByTheChosenMirror() throws Exception {
        // the photo is a single magenta picture; the editor also gets an output to write to
        EditorScreen<MirrorEditorActivity> screen = new EditorScreen<>(MirrorEditorActivity.class, EditorScreen.extras(
                EditorScreen.photos(Color.MAGENTA), EditorScreen.output()));
        screen.surface();
        screen.frame();
        MirrorRenderer mirror = (MirrorRenderer) screen.canvas();
        // side by side: cells of 300 x 600, the photo cut to 300 x 400 of its 450 x 600
        assertEquals(LrMirror.class, mirror.mirrorOperation.getClass());
        // 2 / 3 x 2 is about 1.333
        assertEquals(2 / 3f * 2, mirror.filter.textureScaleX, 0.001f);
        // the 300 taken from the middle of 450 leave 75 on each side, and 75 / 450 = 1/6
        assertEquals(1f / 6, mirror.filter.offsetX, 0.001f);

        // Mirror, then three rows of two: cells of 300 x 200, the photo cut to 300 x 200 of 400 x 400
        screen.tapMenu(0);
        ViewGroup mirrors = (ViewGroup) ((HorizontalScrollView) ((ViewGroup) screen.activity.findViewById(R.id.operations_ll)).getChildAt(0)).getChildAt(0);
        // child 14 of the mirror strip is three rows of two
        mirrors.getChildAt(14).performClick();
        screen.frame();
        assertEquals(Repeat61.class, mirror.mirrorOperation.getClass());
        // the chosen operation is also the filter's first item
        assertSame(mirror.mirrorOperation, mirror.filter.items[0]);
        assertEquals(2f, mirror.filter.textureScaleX, 0.001f);
        assertEquals(1.5f, mirror.filter.textureScaleY, 0.001f);
        // the 200 taken from the middle of 400 leave 100 above, and 100 / 400 = 0.25
        assertEquals(0.25f, mirror.filter.offsetY, 0.001f);
        // the finished image is as wide as the renderer's view
        assertEquals(mirror.getWidth(), screen.done().getWidth());
    }

    @After
    public void tearDown() {
        // editor screens left open would carry into the next test
        EditorScreen.closeAll();
    }
}
