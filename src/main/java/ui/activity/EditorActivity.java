/*
 * Abstract Activity base class; MirrorRenderer takes one in its constructor.
 */
package ui.activity;

import android.app.Activity;

import java.util.ArrayList;

public abstract class EditorActivity extends Activity {

    public EditorActivity() {
        new ArrayList<>();
    }
}
