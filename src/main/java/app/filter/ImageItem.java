/*
 * Draws one textured quad with a GL program whose fragment shader is a template filled with code
 * from a list of Effect objects. The constructor creates the vertex and index buffers and builds a
 * first program through setItems with no effects. Later setItems calls rebuild the program and
 * load effect textures into consecutive units. loadTexture uploads the item's own bitmap to
 * baseTextureUnit, records its pixel size and reruns the scaling and placement inherited from
 * Overlay. Each draw2 activates the program, binds textures and samplers through setUniforms,
 * uploads the model matrix and draws two triangles; all of this needs a current GL context.
 */
package app.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import app.effect.Effect;
import app.gl.TextureUtil;
import app.photo.PhotoUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import invalidation.ShaderConstants;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class ImageItem extends Overlay {
    /**
     * Unit that loadTexture uploads the base bitmap into and that inputImageTexture samples in
     * setUniforms.
     */
    public int baseTextureUnit;

    /**
     * 0 until setItems links a program, and set back to 0 when linking fails.
     */
    public int programId;
    public int positionHandle;
    public int mvpMatrixHandle;

    public FloatBuffer vertexBuffer;
    public ShortBuffer drawOrderBuffer;
    /**
     * Clip-space corners in the order top-left, bottom-left, bottom-right, top-right; the vertex
     * shader maps (-1,1) to texture coordinate (0,0) and (1,-1) to (1,1), so t grows downward.
     */
    public static float[] QUAD_VERTICES = {-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, -1.0f, 1.0f, 1.0f};
    /**
     * Two triangles, 0-1-2 and 0-2-3, sharing the diagonal from top-left to bottom-right.
     */
    public final short[] DRAW_ORDER = { 0, 1, 2, 0, 2, 3 };

    public Effect[] items;

    /**
     * Holds 50 names, filled in order by setItems; a 51st effect texture throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[] textureIds;
    /**
     * Count of valid entries at the front of textureIds, and the count that deleteTextures
     * releases.
     */
    public int textureCount;

    @Override
    public void loadTexture()
    {
        if (path!=null && !"".equals(path))
        {
            Bitmap bmp = null;
            // 0 decodes from a path scaled against the current view size and 1 loads an asset; any
            // other value leaves bmp null, so nothing is loaded.
            switch(scaleType)
            {
                case 0:
                    bmp = PhotoUtils.loadScaledBitmap((int)viewWidth, (int)viewHeight, path);
                    break;
                case 1:
                    bmp = PhotoUtils.instance.loadAssetBitmap(path, 1);
                    break;
            }
            if (bmp!=null)
            {
                // The pixel size must be set before updateScale, which fits it to the view and
                // overwrites width and height with the fitted size.
                width = bmp.getWidth();
                height = bmp.getHeight();
                TextureUtil.loadTexture(GLES20.GL_TEXTURE0+baseTextureUnit, bmp);
                bmp.recycle();
            }
        }
        // Runs even when no bitmap was loaded; if width or height is still 0, updateScale falls
        // back to scale 1.
        updateScale();
        applyPosition();
    }

    public ImageItem(String path, int scaleType, int viewWidth, int viewHeight, int baseTextureUnit, int fitMode) {
        super(path, scaleType, viewWidth, viewHeight, fitMode);
        this.baseTextureUnit = baseTextureUnit;
        textureIds = new int[50];
        initBuffers();
    }

    public ImageItem(int viewWidth, int viewHeight, int baseTextureUnit, String path) {
        // Defaults to scaleType 0 and fitMode 1, which in updateScale makes the item cover the
        // view.
        this(path, 0, viewWidth, viewHeight, baseTextureUnit, 1);
    }

    @Override
    public void draw2() {
        try {
            GLES20.glUseProgram(programId);
            TextureUtil.checkGlError("OpenGLOverlay->draw() Start");
            // Must follow glUseProgram, because glUniform calls write to the program currently in
            // use.
            setUniforms();
            // Each vertex is two floats, hence size 2 and an 8-byte stride, read straight from the
            // direct vertexBuffer.
            positionHandle = GLES20.glGetAttribLocation(programId, "vPosition");

            // Enable generic vertex attribute array
            GLES20.glEnableVertexAttribArray(positionHandle);

            // Prepare the triangle coordinate data
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, vertexBuffer);
            mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");

            // Rebuilds modelMatrix from the current position, rotation and scale, so changes made
            // through moveTo show on this frame.
            updateMatrix();
            GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, modelMatrix, 0);

            // Draw the quad
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, DRAW_ORDER.length,
                    GLES20.GL_UNSIGNED_SHORT, drawOrderBuffer);

            // Disable vertex array
            GLES20.glDisableVertexAttribArray(positionHandle);
            TextureUtil.checkGlError("OpenGLOverlay->draw() End");
            GLES20.glUseProgram(0);
        }
        catch(Exception e)
        {
        }
    }

    public String getShaderSource()
    {
        // Subclasses override this to supply their own template; setItems replaces
        // {SHADER_HEAD_PLACER} and {SHADER_BODY_PLACER} in whatever is returned.
        return ShaderConstants.SHADER_DEFAULT;
    }
    public final void initBuffers()
    {
        // The vertex buffer.
        ByteBuffer bb = ByteBuffer.allocateDirect(QUAD_VERTICES.length * 4);
        // GL reads these client arrays directly, so the buffers are direct and use native byte
        // order. Each is rewound to position 0 after filling so reading starts at the first
        // element.
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(QUAD_VERTICES);
        ((Buffer) vertexBuffer).position(0);

        // initialize byte buffer for the draw list
        ByteBuffer dlb = ByteBuffer.allocateDirect(DRAW_ORDER.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        drawOrderBuffer = dlb.asShortBuffer();
        drawOrderBuffer.put(DRAW_ORDER);
        ((Buffer) drawOrderBuffer).position(0);

        // items is still null during construction, so this builds the first program with both
        // placeholders empty and deletes nothing, since textureCount is 0.
        setItems(this.items);
    }

    public void deleteTextures()
    {
        GLES20.glDeleteTextures(textureCount, textureIds, 0);
    }
    public void setItems(Effect[] items)
    {
        this.items = items;
        // Frees the previous list's textures before the count resets, so the new list refills
        // textureIds from index 0.
        deleteTextures();
        textureCount = 0;
        // Head and body code of all effects is concatenated in array order, so a later effect's
        // body is inserted after an earlier one's.
        String headTrigger = "", bodyTrigger="";
        if (items != null )
           for (Effect item : items) {
               if ( item.getShaderHead() != null) headTrigger += item.getShaderHead();
               if (item.getShaderBody() != null) bodyTrigger += item.getShaderBody();
               if (item.getTextures() != null) {
                   // One effect's textures take consecutive units from its base; for example, base
                   // 2 with three textures uses units 2, 3 and 4. setUniforms rebinds them in the
                   // same order.
                   int tempBase = item.getTextureBase();
                   int index = 0;
                   Bitmap b;
                   for (String tex : item.getTextures()) {
                       // The effect's source path, not each texture string, picks the loader: a
                       // path containing "http" loads every texture synchronously through
                       // ImageLoader, and any other path loads them from assets.
                       if (item.getSourcePath().contains("http"))
                         b = ImageLoader.getInstance().loadImageSync(tex);
                       else  b = PhotoUtils.instance.loadAssetBitmap(tex, 1);
                       int textureId = TextureUtil.loadTexture(GLES20.GL_TEXTURE0 + tempBase + index, b);
                       // When a load returns -1, all effects are dropped: the names loaded so far
                       // are deleted and the program is rebuilt with both placeholders empty.
                       if (textureId == -1) { //cancel all
                           setItems(null);
                           return;
                       }
                       textureIds[textureCount++] = textureId;
                       b.recycle();
                       index++;
                   }
               }
           }
        // replace leaves the string unchanged when a placeholder is absent, so templates without
        // one still compile as written.
        String shaderBody = getShaderSource().replace("{SHADER_HEAD_PLACER}", headTrigger).replace("{SHADER_BODY_PLACER}", bodyTrigger);
        // Maps x from -1..1 to s in 0..1 and y from 1..-1 to t in 0..1, then places the vertex
        // with uMVPMatrix.
        int vertexShader = TextureUtil.compileShader("uniform mat4 uMVPMatrix; \nattribute vec4 vPosition; \nvarying vec2 textureCoordinate; \nvoid main() { \n textureCoordinate=vec2((1.0+vPosition.x)/2.0, (1.0-vPosition.y)/2.0);\n\tgl_Position = uMVPMatrix * vPosition; \n}",
                GLES20.GL_VERTEX_SHADER);
        int fragmentShader = TextureUtil.compileShader(shaderBody, GLES20.GL_FRAGMENT_SHADER);

        // The previous program is deleted before a new one is created, so a rebuild leaves only
        // one program per item.
        if (this.programId != 0) GLES20.glDeleteProgram(this.programId);
        this.programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.programId, vertexShader);
        GLES20.glAttachShader(this.programId, fragmentShader);
        GLES20.glLinkProgram(this.programId);
        // Deleting attached shaders only marks them; they are freed along with the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(this.programId, GLES20.GL_LINK_STATUS, linkStatus, 0);

        if (linkStatus[0] != GLES20.GL_TRUE)
        {
            Log.e("OpenGLOverlay", "Linking Error\n" + "\t" + "Log: " + GLES20.glGetProgramInfoLog(this.programId));
            GLES20.glDeleteProgram(this.programId);
            this.programId = 0;
        }
    }

    public void setUniforms()
    {
        if (items != null )
        {
            // index walks textureIds across all effects in the order setItems filled it, while
            // changeBase restarts for each effect, so each name is bound back to the unit it was
            // loaded into.
            int index = 0;
            for (Effect item : items) {
                if (item.getTextures() != null) {
                    int tempBase = item.getTextureBase();
                    int changeBase = 0;
                    for (String tex : item.getTextures()) {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + tempBase + changeBase);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[index]);
                        changeBase++;index++;
                    }
                }
            }
        }

        // Sampler uniforms take unit numbers: inputImageTexture reads baseTextureUnit, and
        // inputImageTextureN reads unit N for N from 1 to 7.
        int textureHandle = GLES20.glGetUniformLocation(this.programId, "inputImageTexture");
        GLES20.glUniform1i(textureHandle, baseTextureUnit);
        //set multiple lookup textures
        int lookupTexture1Handle = GLES20.glGetUniformLocation(this.programId, "inputImageTexture1");
        GLES20.glUniform1i(lookupTexture1Handle, 1);
        lookupTexture1Handle = GLES20.glGetUniformLocation(this.programId, "inputImageTexture2");
        GLES20.glUniform1i(lookupTexture1Handle, 2);
        lookupTexture1Handle = GLES20.glGetUniformLocation(this.programId, "inputImageTexture3");
        GLES20.glUniform1i(lookupTexture1Handle, 3);
        lookupTexture1Handle = GLES20.glGetUniformLocation(this.programId, "inputImageTexture4");
        GLES20.glUniform1i(lookupTexture1Handle, 4);
        lookupTexture1Handle = GLES20.glGetUniformLocation(this.programId, "inputImageTexture5");
        GLES20.glUniform1i(lookupTexture1Handle, 5);
        lookupTexture1Handle = GLES20.glGetUniformLocation(this.programId, "inputImageTexture6");
        GLES20.glUniform1i(lookupTexture1Handle, 6);
        lookupTexture1Handle = GLES20.glGetUniformLocation(this.programId, "inputImageTexture7");
        GLES20.glUniform1i(lookupTexture1Handle, 7);

        // The shader samples at sX + s*fW; for example, offsetX 0.25 with textureScaleX 0.5 limits
        // s to the texture range 0.25..0.75.
        int startXPointer = GLES20.glGetUniformLocation(this.programId, "sX");
        GLES20.glUniform1f(startXPointer, offsetX);
        startXPointer = GLES20.glGetUniformLocation(this.programId, "sY");
        GLES20.glUniform1f(startXPointer, offsetY);
        startXPointer = GLES20.glGetUniformLocation(this.programId, "fW");
        GLES20.glUniform1f(startXPointer, textureScaleX);
        startXPointer = GLES20.glGetUniformLocation(this.programId, "fH");
        GLES20.glUniform1f(startXPointer, textureScaleY);
    }
}
