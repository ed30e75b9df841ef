package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.Lordenia.BlenderPhotoEditor.AppProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import app.photo.PhotoUtils;
import ui.editor.TemplateFragment;

/**
 * The template screen: tab T1 lists the shaped templates and opens the shaped collage editor, tab
 * T2 the grid templates and the grid collage editor, each with the template's index in its
 * layout list, one empty input per piece and a new output file.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {
    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void templateTabsOpenTheirCollageWithTheTemplateIndex() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage is marked mounted before setup(), which creates and resumes the screen, so
        // anything it reads on creation sees mounted storage.
        ActivityController<TemplateActivity> screen = Robolectric.buildActivity(TemplateActivity.class).setup();
        TemplateActivity templates = screen.get();
        // This runs the posted work, such as the pager's fragment transactions, so the page
        // fragments exist before a template is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        // T1's ninth template is the first of the two-piece shapes
        Intent shaped = tapTemplate(templates, 8);
        assertEquals(PhotoCollageSBaseActivity.class.getName(), shaped.getComponent().getClassName());
        // Grid position 8 gives index 0: the index counts within the shaped collage's layout list,
        // not the grid.
        assertEquals(0, shaped.getIntExtra("INTENT_TEMPLATE_INDEX", -1));
        assertEquals(2, ((File[]) shaped.getSerializableExtra("INTENT_FILES")).length);
        assertNull(((File[]) shaped.getSerializableExtra("INTENT_FILES"))[0]);
        File output = (File) shaped.getSerializableExtra("INTENT_FILE");
        assertEquals(PhotoUtils.getPhotoDirectory(), output.getParentFile());

        // Switching the tab must also move the pager; idling lets the change settle before the
        // page is looked up.
        templates.tabHost.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, templates.viewPager.getCurrentItem());
        Intent grid = tapTemplate(templates, 5);
        assertEquals(PhotoCollageBaseActivity.class.getName(), grid.getComponent().getClassName());
        // Position 5 in T2 gives index 1 of the grid layout list.
        assertEquals(1, grid.getIntExtra("INTENT_TEMPLATE_INDEX", -1));
        assertEquals(2, ((File[]) grid.getSerializableExtra("INTENT_FILES")).length);

        // Idling a second after destroy runs callbacks posted with a delay, so they cannot fire
        // during the next test.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps a template of the shown page's grid; returns the screen it starts. */
    private static Intent tapTemplate(TemplateActivity templates, int position) {
        Fragment page = null;
        for (Fragment fragment : templates.getSupportFragmentManager().getFragments()) {
            // Both pages' fragments can be attached, and the visible hint picks the shown one. If
            // none is visible, page stays null and getView() throws NullPointerException.
            if (fragment instanceof TemplateFragment && fragment.getUserVisibleHint()) {
                page = fragment;
            }
        }
        GridView grid = (GridView) page.getView();
        // With a null view, position and id are both the template's index.
        grid.performItemClick(null, position, position);
        // This takes the intent off the started queue, so each tap must be read once.
        return shadowOf(templates).getNextStartedActivity();
    }
}
