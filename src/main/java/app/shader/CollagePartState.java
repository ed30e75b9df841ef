package app.shader;

import android.graphics.Color;
import app.filter.ImageItem;

// Image layer scaled to cover its view with a small margin.
public final class CollagePartState extends ImageItem {

    public int color=Color.GRAY, tint;
    // the layout cell this image fills, set by the renderer when the cell is selected
    public int index;

    public CollagePartState(int bitmapW, int bitmapH, int baseTextureUnit, String path) {
        super(bitmapW, bitmapH, baseTextureUnit, path);
        rotateEnabled=false;
    }

    @Override
    public final void updateScale(){
        float w, h;
        if(viewHeight>=viewWidth){
            if(viewHeight/viewWidth>=height/width){
                h=viewHeight+10;
                w=width*h/height;
            }else{
                w=viewWidth+10;
                h=height*w/width;
            }
        }else{
            if(viewWidth/viewHeight>=width/height){
                w=viewWidth+10;
                h=height*w/width;
            }else{
                h=viewHeight+10;
                w=width*h/height;
            }
        }
        scaleX=w/viewWidth;
        scaleY=h/viewHeight;
        // The texture size is overwritten with the covered size. Only its ratio feeds the next
        // call, so repeated calls give the same result.
        width=w;
        height=h;
    }

    @Override
    public final String getPath(){
        return path;
    }

    @Override
    public final void setPath(String path) {
        this.path=path;
    }
}
