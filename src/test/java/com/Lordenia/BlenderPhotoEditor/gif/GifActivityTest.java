/*
 * Starts the GIF screen under Robolectric with the AppProcess and Catalogues rules, waits for the
 * drawer's adapter, then checks that it holds three categories, that the toolbar starts with the
 * first one's title and that clicking position 2 retitles the toolbar with that item.
 */
package com.Lordenia.BlenderPhotoEditor.gif;

import static org.junit.Assert.assertEquals;
import static server.Catalogues.await;

import com.Lordenia.BlenderPhotoEditor.AppProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Catalogues;

/**
 * The GIF screen: the drawer lists the content server's GIF categories, and a tap titles the
 * screen with one.
 */
@RunWith(RobolectricTestRunner.class)
public class GifActivityTest {
    @Rule
    public final AppProcess process = new AppProcess();
    @Rule
    public final Catalogues catalogues = new Catalogues();

    @Test
    public void drawerListsTheServersCategories() throws Exception {
        GifActivity activity = Robolectric.buildActivity(GifActivity.class).setup().get();
        // The adapter is set only after the categories arrive, so counting waits for it.
        await(() -> activity.drawerList.getAdapter() != null);
        assertEquals(3, activity.drawerList.getAdapter().getCount());
        assertEquals("Funny", activity.toolbar.getTitle());
        activity.drawerList.performItemClick(null, 2, 0);
        assertEquals(activity.drawerList.getAdapter().getItem(2), activity.toolbar.getTitle());
    }
}
