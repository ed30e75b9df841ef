/*
 * Checks that starting the application under Robolectric leaves ImageLoader initialised,
 * new_installation set to YES in the default preferences, and Paper ready to store and read back a
 * value.
 */
package com.Lordenia.BlenderPhotoEditor.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class CollegeApplicationTest {
    @Test
    public void startsImageLoaderPreferencesAndPaper() {
        CollegeApplication app = (CollegeApplication) RuntimeEnvironment.getApplication();
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals("YES", PreferenceManager.getDefaultSharedPreferences(app).getString("new_installation", ""));
        // A write followed by a read fails unless Paper was initialised before the test ran.
        Paper.book().write("started", "saved");
        assertEquals("saved", Paper.book().read("started"));
    }
}
