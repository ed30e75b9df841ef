/*
 * Drawer toggle tied to an activity, a drawer layout and a toolbar, with the drawer_open and
 * drawer_close strings as its descriptions.
 */
package app.gif;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.Lordenia.BlenderPhotoEditor.R;

public final class DrawerToggle extends ActionBarDrawerToggle {

    /**
     * This and onDrawerOpened only call the parent, so they add nothing to the base behaviour.
     */
    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
    }

    public DrawerToggle(Activity activity, DrawerLayout drawerlayout, Toolbar toolbar) {
        super(activity, drawerlayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }
}
