/*
 * Loads its picture from a path or an asset into its texture unit. The pose chosen by the first
 * scaleToView call is kept by later calls.
 */
package app.shader;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import app.filter.PathImageItem;
import app.gl.TextureUtil;
import app.photo.PhotoUtils;

// Sprite that gets a random rotation and position the first time it is scaled to the view.
public final class RandomBitmapSprite extends PathImageItem {

  public boolean randomized;

  public RandomBitmapSprite(int bitmapW, int bitmapH, int baseTextureUnit, String path) {
    super(path, 0, bitmapW, bitmapH, baseTextureUnit, 2);
  }

  @Override
  public final void loadTexture() {
      Bitmap bitmap=null;
      if (path != null && !"".equals(this.path)) {

        switch (scaleType) {
          case 0: // decoded at half the view size
              bitmap = PhotoUtils.loadScaledBitmap((int) viewWidth / 2, (int) viewHeight / 2, this.path);
              break;
          case 1:
              bitmap=PhotoUtils.instance.loadAssetBitmap(this.path, 1);
              break;
        }

        if (bitmap != null) {
            width=bitmap.getWidth();
            height=bitmap.getHeight();
            TextureUtil.loadTexture(GLES20.GL_TEXTURE0 + baseTextureUnit, bitmap);
            bitmap.recycle();
        }
      }
      updateScale();
      applyPosition();
  }

  @Override
  public final void scaleToView(){
      if(!randomized){
        scaleX=width/viewWidth;
        scaleY=height/viewHeight;
        // scaleX times userScaleX is always one third, whatever the bitmap width. A 600-pixel
        // bitmap in a 900-wide view gets 600/900 and 900/3/600 = 0.5.
        userScaleX=userScaleY=viewWidth/3f/width;
        rotation=(float)(Math.random()*0.25-0.125);
        // Rotation falls in [-0.125, 0.125) and each offset within 80% of half the view size, so
        // in a 1000-wide view positionX lies between -400 and 400.
        positionX=(float)((Math.random()*1.6-0.8)*viewWidth/2);
        positionY=(float)((Math.random()*1.6-0.8)*viewHeight/2);
        // randomized is public: clearing it makes the next call pick a fresh pose, while leaving
        // it set ignores later changes of view size.
        randomized=true;
      }
  }
}
