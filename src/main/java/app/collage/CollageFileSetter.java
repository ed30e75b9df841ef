/*
 * Puts one image file into the collage cell that is selected in a CollageRenderer2, setting that
 * overlay's path to the file's absolute path and loading its texture.
 */
package app.collage;

import java.io.File;
import app.filter.Overlay;

public final class CollageFileSetter implements Runnable {
    public final CollageRenderer2 collageRef;
    public final File file;
    public CollageFileSetter(CollageRenderer2 collage,File path)
    {
        this.collageRef = collage;
        this.file = path;
    }

    @Override
    public void run() {
        // selectedIndex is -1 when no cell is selected, so with no selection, or with an index
        // past the item list, nothing changes.
        if(collageRef.selectedIndex<0||collageRef.selectedIndex>=collageRef.items.size())
            return;
        Overlay overlay = collageRef.items.get(collageRef.selectedIndex);
        if(overlay!=null) {
            overlay.setPath(file.getAbsolutePath());
            overlay.loadTexture();
        }
    }
}
