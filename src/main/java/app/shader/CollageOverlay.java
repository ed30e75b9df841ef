/*
 * Collage image layer that decodes its picture from a file path or an asset and uploads it to its
 * own texture unit. It then resizes and places itself from the bitmap's dimensions.
 */
package app.shader;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import app.filter.ImageItem;
import app.gl.TextureUtil;
import app.photo.PhotoUtils;

public final class CollageOverlay extends ImageItem {

  public int color=Color.GRAY, tint;
  // the collage cell this image fills, set by the renderer when the cell is selected
  public int index;

  public CollageOverlay(int bitmapW, int bitmapH, int baseTextureUnit, String path) {
    super(path, 0, bitmapW, bitmapH, baseTextureUnit, 1);
    rotateEnabled=false;
  }

  @Override
  public final void loadTexture() {
      Bitmap bitmap=null;
      // With a null or empty path, or a scaleType other than 0 or 1, nothing is decoded and the
      // layer is rescaled with its existing width and height.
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
            // The bitmap is recycled right after the upload, so every reload decodes it again.
            bitmap.recycle();
        }
      }
      updateScale();
      applyPosition();
    }
}
