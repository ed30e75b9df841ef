/*
 * Applies a new border width to a CollageRenderer2's collage. It redraws the collage mask into the
 * renderer's maskCanvas, hands maskBitmap to the stencil shader at the view size, reloads the
 * texture and requests a render.
 */
package app.collage;

public final class CollageBorderUpdater implements Runnable {
    public final CollageRenderer2 collageRef;
    public final float borderWidth;
    public CollageBorderUpdater(CollageRenderer2 collage, float width)
    {
        this.collageRef = collage;
        this.borderWidth = width;
    }


    @Override
    public void run() {
        int w = (int) collageRef.width;
        int h = (int) collageRef.height;
        collageRef.collage.setBorderWidth(borderWidth);
        collageRef.collage.drawTo(collageRef.maskCanvas);
        collageRef.stencilShader.setViewSize(w, h);
        collageRef.stencilShader.bitmap = collageRef.maskBitmap;
        collageRef.stencilShader.loadTexture();
        collageRef.requestRender();
    }

}
