package editor;

import app.collage2.FreeCollageEditor;
import app.editor2.BaseEditorActivity;

/**
 * The free collage editor: the photos lie loose over a frame and background (FreeCollageEditor);
 * change adds a photo to them.
 */
public class CollageFEditorActivity extends BaseEditorActivity {
    @Override
    public void createPresenter() {
        // The base activity drives menus and photos through this presenter.
        presenter = new FreeCollageEditor(this);
    }
}
