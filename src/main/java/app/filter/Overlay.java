/*
 * Keeps the placement of a rectangular item in view pixels measured from the view centre, with y
 * growing downward. The placement covers position, user scale, rotation in radians and an
 * axis-aligned box. moveTo accepts a new placement only while the item still reaches into the
 * view, and applyPosition reapplies the stored one. updateScale fits the content's pixel size in
 * width and height to the view according to fitMode. updateMatrix turns all of this into a
 * clip-space model matrix for drawing.
 */
package app.filter;

import android.opengl.Matrix;

public abstract class Overlay {
    public float positionX;
    public float positionY;
    public float rotation;
    public boolean translateEnabled, rotateEnabled, scaleEnabled;
    /**
     * Rebuilt on each updateMatrix call; rotationMatrix is scratch space for that rebuild.
     */
    public float[] modelMatrix = new float[16];
    public float[] rotationMatrix = new float[16];

    public float width, height;

    /**
     * userScale is the zoom set through moveTo and scale is the fit factor from updateScale;
     * updateMatrix multiplies the two per axis.
     */
    public float userScaleX, userScaleY;
    public float scaleX, scaleY;
    public float viewWidth, viewHeight;
    public String path;

    public float offsetX, offsetY;
    public float textureScaleX, textureScaleY;
    public int scaleType;
    public int fitMode;
    //aabb box
    public float left, top,right, bottom;

    /**
     * True until the first applyPosition, which centres the item at scale 1 with no rotation.
     */
    public boolean firstLayout;

    public Overlay(String path, int scaleType, int viewWidth, int viewHeight, int fitMode)
    {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.path = path;
        this.scaleType = scaleType;
        this.fitMode = fitMode;

        translateEnabled = true;
        rotateEnabled = true;
        scaleEnabled = true;
        offsetX = 0.f;
        offsetY = 0.f;
        textureScaleX = 1.f;
        textureScaleY = 1.f;
        scaleY = 1.f;
        scaleX = 1.f;
        userScaleY = 1.f;
        userScaleX = 1.f;
        firstLayout = true;
    }

    public abstract void loadTexture();

    public abstract void draw2();
    public String getPath()
    {
        return path;
    }
    public void setPath(String path)
    {
        this.path = path;
    }

    public final void applyPosition()
    {
        if (firstLayout) {
            firstLayout = false;
            rotation =0;
            moveTo(0, 0, 1, 1, rotation, 0);
        }
        else
            moveTo(positionX, positionY, userScaleX, userScaleY, rotation, 0);
    }
    public final boolean moveTo(float x, float y, float tempScaleX, float tempScaleY, float rot, int action)
    {
        float halfWidth = width/2.f * tempScaleX;
        float halfHeight = height/2.f * tempScaleY;
        float hl = x-halfWidth;
        float hr = x + halfWidth;
        float vt = y-halfHeight;
        float vb = y + halfHeight;

        // The box must overlap the view shrunk by 80 px on each side. With viewWidth 1080 the left
        // edge may not pass x=460, so a 200-px item at x=600 (left edge 500) is refused and no
        // field changes.
        if (hl> viewWidth*.5f-80 || hr <80-viewWidth*.5f
                || vt> viewHeight*.5f-80 || vb <80-viewHeight*.5f)
        {
            return false;
        }
        else
        {
            // The box uses the new half-sizes but positionX and positionY as they were before the
            // assignments below.
            left = positionX-halfWidth;
            top = positionY-halfHeight;
            right = positionX+halfWidth;
            bottom = positionY + halfHeight;
            // action 1 only moves and action 2 only rescales; any other value does both, and
            // rotation is stored in every accepted case.
            if (action==1)
            {
                positionX = x;
                positionY = y;
            }
            else if (action == 2)
            {
                userScaleX = tempScaleX;
                userScaleY = tempScaleY;
            }
            else
            {
                positionX = x;
                positionY = y;
                userScaleX = tempScaleX;
                userScaleY = tempScaleY;
            }

            // IEEEremainder reduces rot to -π..π, so an angle within 0.05 rad of a whole turn
            // snaps to 0; for example, 6.25 leaves about -0.033 and becomes 0.
            if (Math.abs(Math.IEEEremainder(rot, 2 * Math.PI)) <= 0.05)
                rot = 0;
            rotation = rot;
            return true;
        }
    }
    public void updateMatrix()
    {
        Matrix.setIdentityM(modelMatrix, 0);
        if (translateEnabled) {
            // Pixels become clip units by 2/viewSize, with y negated because view y grows
            // downward; for example, positionX 250 in a 1000-px view shifts by 0.5.
            Matrix.translateM(modelMatrix, 0, positionX*2.f/ viewWidth, positionY*-2.f/ viewHeight, 0.f);
        }
        if (rotateEnabled) {
            // Rotating about -z after converting radians to degrees makes positive angles turn
            // clockwise on screen.
            Matrix.setRotateM(rotationMatrix, 0, (float) (rotation * 180 / Math.PI), 0, 0, -1);
            // multiplyMM needs a result array separate from its inputs, hence the copy.
            float[] scatch = modelMatrix.clone();
            Matrix.multiplyMM(modelMatrix, 0, scatch, 0, rotationMatrix, 0);
        }
        if (scaleEnabled) {
            // Applied last, so vertices are scaled first, then rotated, then translated.
            Matrix.scaleM(modelMatrix, 0, userScaleX * scaleX, userScaleY * scaleY, 1.0f);
        }
    }

    public void setViewSize(int w, int h)
    {
        // Non-positive sizes are ignored and the previous view size stays.
        if (w>0 && h>0) {
            this.viewWidth = w;
            this.viewHeight = h;
            updateScale();
            applyPosition();
        }
    }

    public void updateScale()
    {
        // Without a content size, both fit factors fall back to 1.
        if (width == 0 || height == 0)
        {
            scaleX = 1.f;
            scaleY = 1.f;
            return;
        }
        // fitMode 0 fits the item inside the view. A 500x500 image in a 1000x2000 view becomes
        // 1000x1000, with scaleX 1 and scaleY 0.5.
        if (fitMode==0)
        {
            float tempWidth = 0, tempHeight = 0;
            if (viewHeight >= viewWidth) {
                if (viewHeight / viewWidth < height / width) {
                    tempWidth = width * viewHeight / height;
                    tempHeight = viewHeight;
                } else {
                    tempWidth = viewWidth;
                    tempHeight = height * viewWidth / width;
                }
            } else {
                if (viewWidth / viewHeight < width / height) {
                    tempHeight = height * viewWidth / width;
                    tempWidth = viewWidth;
                } else {
                    tempHeight = viewHeight;
                    tempWidth = width * viewHeight / height;
                }
            }
            scaleX = tempWidth / viewWidth;
            scaleY = tempHeight / viewHeight;
            // The fitted pixel size feeds moveTo's bounds check; aspect is kept, so a repeat call
            // with the same view gives the same result.
            width = tempWidth;
            height = tempHeight;
        }
        else if (fitMode==1)
        {
            // fitMode 1 covers the view, with the temp names swapped so that tempHeight ends up as
            // the width. A 500x500 image in a 1000x2000 view becomes 2000x2000, with scaleX 2 and
            // scaleY 1.
            float tempWidth = 0, tempHeight = 0;
            if (viewHeight >= viewWidth) {
                if (viewHeight / viewWidth < height / width) {
                    tempHeight = viewWidth;
                    tempWidth = height * viewWidth / width;
                } else {
                    tempHeight = width * viewHeight / height;
                    tempWidth = viewHeight;
                }
            } else {
                if (viewWidth / viewHeight < width / height) {
                    tempWidth = viewHeight;
                    tempHeight = width * viewHeight / height;
                } else {
                    tempWidth = height * viewWidth / width;
                    tempHeight = viewWidth;
                }
            }
            scaleY = tempWidth / viewHeight;
            scaleX = tempHeight / viewWidth;
            width = tempHeight;
            height = tempWidth;
        }
        else scaleToView();
    }

    public void scaleToView()
    {
        // Keeps the content's raw pixel size; for example, a 540-px-wide image in a 1080-px view
        // gets scaleX 0.5.
        scaleX = width/viewWidth;
        scaleY = height/viewHeight;
    }
}
