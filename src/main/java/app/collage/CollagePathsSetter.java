/*
 * Fills the collage's empty cells, in item order, with the given image paths and loads each one's
 * texture.
 */
package app.collage;

import app.filter.Overlay;

public final class CollagePathsSetter implements Runnable
{
    public final CollageRenderer2 collageRef;
    public final String[] paths;
    public CollagePathsSetter(CollageRenderer2 collage,String[] files)
    {
        this.collageRef = collage;
        this.paths = files;
    }

    @Override
    public void run() {
        int index = 0;
        for(Overlay overlay: collageRef.items)
        {
            // Cells that already have a path are skipped and extra paths go unused: items [set,
            // empty, empty] with paths [a] give a to the second item only.
            if(overlay.getPath()==null&&index<paths.length)
            {
                overlay.setPath(paths[index]);
                ++index;
                overlay.loadTexture();
            }
        }
    }
}
