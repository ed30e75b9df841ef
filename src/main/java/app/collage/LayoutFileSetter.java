/*
 * Puts one image file into the layout cell at the renderer's curIndex, setting that item's path
 * and loading its texture; curIndex must be a valid item index when this runs.
 */
package app.collage;

import java.io.File;
import app.filter.Overlay;

public final class LayoutFileSetter implements Runnable {
    public final LayoutRenderer layoutRef;
    public final File file;
    public LayoutFileSetter(LayoutRenderer layout,File path)
    {
        this.layoutRef = layout;
        this.file = path;
    }

    @Override
    public void run() {
        Overlay overlay = layoutRef.items.get(layoutRef.curIndex);
        if(overlay!=null) {
            overlay.setPath(file.getAbsolutePath());
            overlay.loadTexture();
        }
    }
}
