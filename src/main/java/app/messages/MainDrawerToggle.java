package app.messages;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.Lordenia.BlenderPhotoEditor.R;

/**
 * Drawer toggle whose open and close callbacks set the indicator to its end positions.
 */
public final class MainDrawerToggle extends ActionBarDrawerToggle {
    @Override
    public final void onDrawerOpened(View view) {
        // The toggle marks the drawer as fully open and announces it while its indicator is on.
        super.onDrawerOpened(view);
    }

    @Override
    public final void onDrawerClosed(View view) {
        // Fully closed, the counterpart of onDrawerOpened above.
        super.onDrawerClosed(view);
    }

    public MainDrawerToggle(Activity activity, DrawerLayout layout, Toolbar toolbar) {
        super(activity, layout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }
}
