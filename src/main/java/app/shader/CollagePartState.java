package app.shader;

import android.graphics.Color;
import app.filter.ImageItem;

// Image layer scaled to cover its view with a small margin.
public final class CollagePartState extends ImageItem {

    public int color=Color.GRAY, tint;

    public CollagePartState(int bitmapW, int bitmapH, int baseTextureUnit, String path) {
        super(bitmapW, bitmapH, baseTextureUnit, path);
        rotateEnabled=false;
    }

    @Override
    public final void updateScale(){
        float w, h;
        if(viewHeight>=viewWidth){
            if(viewHeight/viewWidth>=textureHeight/textureWidth){
                h=viewHeight+10;
                w=textureWidth*h/textureHeight;
            }else{
                w=viewWidth+10;
                h=textureHeight*w/textureWidth;
            }
        }else{
            if(viewWidth/viewHeight>=textureWidth/textureHeight){
                w=viewWidth+10;
                h=textureHeight*w/textureWidth;
            }else{
                h=viewHeight+10;
                w=textureWidth*h/textureHeight;
            }
        }
        scaleX=w/viewWidth;
        scaleY=h/viewHeight;
        // The texture size is overwritten with the covered size. Only its ratio feeds the next
        // call, so repeated calls give the same result.
        textureWidth=w;
        textureHeight=h;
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
