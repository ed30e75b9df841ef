/*
 * Fills the layout's empty cells, in item order, with the given paths and loads each texture.
 * Filled cells are skipped and surplus paths are ignored, so three empty cells and two paths leave
 * the last one empty.
 */
package app.collage;

import app.filter.Overlay;

public final class LayoutPathsSetter implements Runnable
{
    public final LayoutRenderer layoutRef;
    public final String[] paths;
    public LayoutPathsSetter(LayoutRenderer layout,String[] files)
    {
        this.layoutRef = layout;
        this.paths = files;
    }

    @Override
    public void run() {
        int index = 0;
        for(Overlay overlay: layoutRef.items)
        {
            if(overlay.getPath()==null&&index<paths.length)
            {
                overlay.setPath(paths[index]);
                ++index;
                overlay.loadTexture();
            }
        }
    }
}
