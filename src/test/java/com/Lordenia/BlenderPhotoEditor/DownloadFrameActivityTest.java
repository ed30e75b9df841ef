/*
 * Checks the frame store screen against the catalogue that the Catalogues rule provides. Online,
 * categories are listed from that catalogue, the raw response is kept in preferences under
 * FrameJsonResponce, and a frame pick is returned as the screen's result. Offline, running the
 * download cancel listener makes the screen list the frames bundled in the app's assets. await
 * polls a condition because the listing arrives after setup returns.
 */
package com.Lordenia.BlenderPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Catalogues.await;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.editor.CancelFrameDownloadListener;
import server.Catalogues;
import utils.AppUtils;

/**
 * The frame store: the content server's catalogue, kept for later, a pick handed back to the
 * style panel; the bundled frames when the download is given up.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadFrameActivityTest {
    @Rule
    public final AppProcess process = new AppProcess();
    @Rule
    public final Catalogues catalogues = new Catalogues();

    @Test
    public void listsTheServersFramesAndReturnsThePickedOne() throws Exception {
        DownloadFrameActivity activity = Robolectric.buildActivity(DownloadFrameActivity.class).setup().get();
        // The test waits until the frame grid has an adapter, which it gets once the listing is
        // in.
        await(() -> activity.frameGrid.getAdapter() != null);
        assertEquals(Arrays.asList("Birthday", "Classic", "Neon"), activity.categoryNames);
        // The kept response contains the Classic frame paths, so the catalogue was stored for
        // later starts.
        assertTrue(AppUtils.getPreference(activity, "FrameJsonResponce").contains("/frames/Classic/"));

        // Position 1 is the second category, Classic, and position 0 below is its first frame.
        activity.stickerList.performItemClick(null, 1, 0);
        activity.frameGrid.performItemClick(null, 0, 0);
        // The result code is 90, the code the style panel is fed in the grid editor's frame test.
        assertEquals(90, shadowOf(activity).getResultCode());
        // Grid position 0 becomes 1.png under the category's big folder on the server.
        assertEquals("http://127.0.0.1:8089/frames/Classic/big/1.png", shadowOf(activity).getResultIntent().getStringExtra("fullImagePath"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void givenUpDownloadWithNothingKeptListsTheBundledFrames() {
        // offline: no download starts, so the frames can only come from the app's assets
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DownloadFrameActivity activity = Robolectric.buildActivity(DownloadFrameActivity.class).setup().get();
        // Runs what the download dialog's cancel does. Nothing was kept in preferences in this
        // test, so the bundled list is used.
        new CancelFrameDownloadListener(activity).onCancel(null);
        assertEquals(Arrays.asList("Birthday", "Classic", "Neon"), activity.categoryNames);
        // Previews point into the app's assets rather than the server.
        assertTrue(activity.categoryPreviews.get(0).startsWith("assets://images/frames/"));
        // The first category's grid lists 12 bundled entries.
        assertEquals(12, activity.frameGrid.getAdapter().getCount());
    }
}
