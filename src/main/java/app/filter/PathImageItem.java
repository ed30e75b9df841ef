package app.filter;

import android.opengl.Matrix;

import invalidation.ShaderConstants;

public class PathImageItem extends ImageItem {

    public PathImageItem(String bitmapPath, int loadMode, int isCube, int textureUnit, int imageWidth, int imageHeight) {
        super(bitmapPath, loadMode, isCube, textureUnit, imageWidth, imageHeight);
    }

    @Override
    public final void updateMatrix() {
        Matrix.setIdentityM(this.s, 0);
        if (this.i) {
            // Offsets are converted to clip units as 2 * offset / size. For example, b = 270 with
            // e = 1080 gives 0.5.
            Matrix.translateM(this.s, 0, this.b * 2.0F / this.e, this.c * 2.0F / this.d, 0.0F);
        }

        if (this.g) {
            // this.a is treated as radians and converted to 180° minus its degrees. For example, a
            // = π/2 gives a 90° rotation about -z.
            Matrix.setRotateM(this.r, 0, (float)((double)180.0F - (double)(180.0F * this.a) / Math.PI), 0.0F, 0.0F, -1.0F);
            // Copied because multiplyMM must not write into one of its own inputs.
            float[] temp = this.s.clone();
            Matrix.multiplyMM(this.s, 0, temp, 0, this.r, 0);
        }

        if (this.h) {

            Matrix.scaleM(this.s, 0, this.z * this.B , A * this.m, 1.0F);
        }
    }

    @Override
    public String getShaderSource() {
            return ShaderConstants.SHADER_FLIP_HORIZONTAL;

    }
}
