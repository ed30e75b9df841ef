/*
 * Sets an editor's mode back to 0 and calls hide with no listener.
 */
package app.camera;

public final class ResetRunnable implements Runnable {
    public final PhotoEditorBase editor;

    public ResetRunnable(PhotoEditorBase editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.mode = 0;
        editor.hide(null);
    }
}
