/*
 * Editor screen that differs from BaseEditorActivity only by using a BlenderEditor presenter.
 */
package app.editor2;

import app.camera.BlenderEditor;

public class SimpleEditorActivity extends BaseEditorActivity {
    @Override
    public void createPresenter() {
        this.presenter = new BlenderEditor(this);
    }
}
