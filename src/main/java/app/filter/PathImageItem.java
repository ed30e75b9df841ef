package app.filter;

import android.opengl.Matrix;

import invalidation.ShaderConstants;

public class PathImageItem extends ImageItem {

    public PathImageItem(String bitmapPath, int loadMode, int isCube, int textureUnit, int imageWidth, int imageHeight) {
        super(bitmapPath, loadMode, isCube, textureUnit, imageWidth, imageHeight);
    }

    @Override
    public final void updateMatrix() {
        Matrix.setIdentityM(this.modelMatrix, 0);
        if (this.translateEnabled) {
            // Offsets are converted to clip units as 2 * offset / size. For example, positionX =
            // 270 with viewWidth = 1080 gives 0.5.
            Matrix.translateM(this.modelMatrix, 0, this.positionX * 2.0F / this.viewWidth, this.positionY * 2.0F / this.viewHeight, 0.0F);
        }

        if (this.rotateEnabled) {
            // rotation is treated as radians and converted to 180° minus its degrees. For example,
            // rotation = π/2 gives a 90° rotation about -z.
            Matrix.setRotateM(this.rotationMatrix, 0, (float)((double)180.0F - (double)(180.0F * this.rotation) / Math.PI), 0.0F, 0.0F, -1.0F);
            // Copied because multiplyMM must not write into one of its own inputs.
            float[] temp = this.modelMatrix.clone();
            Matrix.multiplyMM(this.modelMatrix, 0, temp, 0, this.rotationMatrix, 0);
        }

        if (this.scaleEnabled) {

            Matrix.scaleM(this.modelMatrix, 0, this.userScaleX * this.scaleX , userScaleY * this.scaleY, 1.0F);
        }
    }

    @Override
    public String getShaderSource() {
            return ShaderConstants.SHADER_FLIP_HORIZONTAL;

    }
}
