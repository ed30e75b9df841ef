package app.gif;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerToggle extends f.c_2 {

    /**
     * The closed and opened handlers mirror each other: they pass 0 or 1 as the progress and
     * announce different strings.
     */
    @Override
    public final void d(View view) {
        this.e(0.0F);
        if (this.e) {
            a.d(this.f_4);
        }
    }

    @Override
    public final void c(View view) {
        this.e(1.0F);
        if (this.e) {
            a.d(this.g);
        }
    }

    public DrawerToggle(Activity activity, DrawerLayout drawerlayout, Toolbar toolbar) {
        super(activity, drawerlayout, toolbar);
    }
}
