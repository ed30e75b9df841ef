/*
 * Carries a font choice from TextMenu to the menu's current text layer: run sets the layer's font
 * name, queues a TextUpdateTask on the canvas view and requests a redraw.
 */
package editor.menu;

import app.collage.EditorBaseGLView;
import app.collage.TextUpdateTask;

import app.text.TextBitmapLayer;

public final class FontApplier implements Runnable {

    public final String fontName;
    public final TextMenu menu;

    public FontApplier(TextMenu textMenu, String fontName) {
        menu = textMenu;
        this.fontName = fontName;
    }

    @Override
    public final void run() {
        EditorBaseGLView canvasView = menu.canvasView;
        // The target is read when run executes, not when the applier is built, so the font goes to
        // whichever layer is current then.
        TextBitmapLayer target = (TextBitmapLayer)menu.target;
        String fontName = this.fontName;
        target.fontName = fontName;
        canvasView.queueEvent(new TextUpdateTask(canvasView, target));
        menu.canvasView.requestRender();
    }
}
