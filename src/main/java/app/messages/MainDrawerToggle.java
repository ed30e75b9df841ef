package app.messages;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import f.c_2;

/**
 * Drawer toggle whose open and close callbacks set the indicator to its end positions.
 */
public final class MainDrawerToggle extends c_2 {
    @Override
    public final void c(View view) {
        // 1.0 marks the drawer as fully open; a.d is called only when flag e is set.
        this.e(1.0f);
        if (this.e) {
            this.a.d(this.g);
        }
    }

    @Override
    public final void d(View view) {
        // 0.0 marks the drawer as fully closed, the counterpart of c above.
        this.e(0.0f);
        if (this.e) {
            this.a.d(this.f_4);
        }
    }

    public MainDrawerToggle(Activity activity, DrawerLayout layout, Toolbar toolbar) {
        super(activity, layout, toolbar);
    }
}
