/*
 * Checks the sticker store screen. With the Catalogues rule's server, the categories come from its
 * catalogue, and a tapped sticker returns result code 8 with its full-size URL. With no active
 * network, the screen lists the bundled catalogue, which holds Hearts alone.
 */
package com.Lordenia.BlenderPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.Catalogues.await;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Catalogues;

/**
 * The sticker store: the content server's catalogue, a pick handed back as result 8; offline, the
 * bundled catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadStickerActivityTest {
    @Rule
    public final AppProcess process = new AppProcess();
    @Rule
    public final Catalogues catalogues = new Catalogues();

    @Test
    public void listsTheServersStickersAndReturnsThePickedOne() throws Exception {
        DownloadStickerActivity activity = Robolectric.buildActivity(DownloadStickerActivity.class).setup().get();
        // The test waits for the sticker grid's adapter, which appears only once the catalogue has
        // been loaded.
        await(() -> activity.sticker.getAdapter() != null);
        assertEquals(Arrays.asList("Animals", "Hearts", "Stars"), activity.categoryNames);
        // Position 1 is Hearts, and position 2 in its grid is the third sticker, so the result
        // names 3.png under big.
        activity.categoryList.performItemClick(null, 1, 0);
        activity.sticker.performItemClick(null, 2, 0);
        assertEquals(8, shadowOf(activity).getResultCode());
        assertEquals("http://127.0.0.1:8089/stickers/Hearts/big/3.png", shadowOf(activity).getResultIntent().getStringExtra("fullImagePath"));
    }

    @Test
    public void offlineListsTheBundledStickers() {
        // The active network is cleared before the screen is built, so it never reaches the
        // server.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DownloadStickerActivity activity = Robolectric.buildActivity(DownloadStickerActivity.class).setup().get();
        // Offline, the bundled catalogue gives a single category.
        assertEquals(Collections.singletonList("Hearts"), activity.categoryNames);
    }
}
