package app.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import app.effect.Effect;
import frame.FramePreview;
import local.LocalOperation;
import utils.AppUtils;

/**
 * The effect lists that the editors offer. createLevelItems lists the background patterns in
 * assets/patterns.
 */
public final class EffectLists {

    /**
     * One pattern per file of assets/patterns, in file-name order. textureUnit is the unit the
     * pattern is bound to: 0 for the backgrounds and borders, which sample unit 0.
     */
    public static ArrayList createLevelItems(int textureUnit) {
        ArrayList items = new ArrayList();
        try {
            String[] files = PhotoUtils.context.getAssets().list("patterns");
            // Sorted so the list keeps file-name order whatever order list() returns.
            Arrays.sort(files);
            for (String file : files) {
                items.add(new PatternItem("patterns/" + file, textureUnit));
            }
        } catch (IOException e) {
            // On a listing failure the list is returned empty.
            e.printStackTrace();
        }
        return items;
    }

    /**
     * A tiled background texture from the assets; it adds no shader code of its own.
     */
    public static final class PatternItem implements Effect {
        public final String path;
        public final int textureUnit;

        public PatternItem(String path, int textureUnit) {
            this.path = path;
            this.textureUnit = textureUnit;
        }

        @Override
        public String getName() {
            // The file name with its extension: "patterns/a.png" is named "a.png".
            return path.substring(path.lastIndexOf('/') + 1);
        }

        @Override
        public int getTextureBase() {
            return textureUnit;
        }

        @Override
        public String getShaderHead() {
            return null;
        }

        @Override
        public String getShaderBody() {
            return null;
        }

        @Override
        public String[] getTextures() {
            return new String[]{path};
        }

        @Override
        public Bitmap getThumbnailBitmap() {
            return null;
        }

        @Override
        public String getThumbnailPath() {
            return path;
        }

        @Override
        public String getSourcePath() {
            return path;
        }

        @Override
        public void prepare() {
        }
    }

    /**
     * Colour effects for the effect panels, in list order: "Original" first. Each defines
     * vec3 effect(vec3) in the shader head and applies it to the texel in the body; the blend and
     * mirror snippets call effect() themselves on the part they leave to it.
     */
    public static ArrayList createEffects() {
        // Each row is a name and a GLSL expression in c. Row i takes thumbnail e<i>.png, so
        // reordering rows moves the thumbnails too.
        String[][] effects = {
                {"Original", "c"},
                {"Mono", "vec3(dot(c, vec3(0.299, 0.587, 0.114)))"},
                {"Sepia", "vec3(dot(c, vec3(0.393, 0.769, 0.189)), dot(c, vec3(0.349, 0.686, 0.168)), dot(c, vec3(0.272, 0.534, 0.131)))"},
                {"Invert", "vec3(1.0) - c"},
                {"Warm", "c * vec3(1.1, 1.0, 0.85)"},
                {"Cool", "c * vec3(0.85, 1.0, 1.1)"},
                {"Vivid", "mix(vec3(dot(c, vec3(0.299, 0.587, 0.114))), c, 1.6)"},
                {"Fade", "mix(c, vec3(0.5), 0.3)"},
                {"Bright", "c * 1.25"},
                {"Dark", "c * 0.7"},
                {"Red", "c * vec3(1.25, 0.9, 0.9)"},
                {"Green", "c * vec3(0.9, 1.25, 0.9)"},
                {"Blue", "c * vec3(0.9, 0.9, 1.25)"},
                {"Contrast", "(c - 0.5) * 1.5 + 0.5"},
                {"Vintage", "mix(vec3(dot(c, vec3(0.393, 0.769, 0.189)), dot(c, vec3(0.349, 0.686, 0.168)), dot(c, vec3(0.272, 0.534, 0.131))), vec3(0.6, 0.5, 0.4), 0.25)"},
                {"Noir", "vec3((dot(c, vec3(0.299, 0.587, 0.114)) - 0.5) * 1.8 + 0.5)"},
                {"Pastel", "mix(c, vec3(1.0), 0.3)"},
                {"Sunset", "c * vec3(1.15, 0.95, 0.75)"},
                {"Night", "vec3(dot(c, vec3(0.299, 0.587, 0.114))) * vec3(0.6, 0.75, 1.1)"},
                {"Swap", "c.brg"},
        };
        ArrayList items = new ArrayList();
        for (int i = 0; i < effects.length; i++) {
            items.add(new LocalOperation(effects[i][0], "thumbs/effects/e" + i + ".png",
                    "vec3 effect(vec3 c){ return clamp(" + effects[i][1] + ", 0.0, 1.0); }\n",
                    "texel=effect(texel);\n", null, 0));
        }
        return items;
    }

    /**
     * The frames for the frame panels: "None" first, then one per frame of the frames catalogue
     * (frames.txt in the assets), laid over the picture from texture unit 1.
     */
    public static ArrayList createIntensityLevels() {
        ArrayList items = new ArrayList();
        // None has no shader code and no textures.
        items.add(new LocalOperation("None", "thumbs/frames/none.png", null, null, null, 0));
        try {
            // Any read or parse failure keeps the frames added so far, at least None.
            JSONArray categories = new JSONObject(AppUtils.readAsset(PhotoUtils.context, "frames.txt")).optJSONArray("category");
            for (int i = 0; i < categories.length(); i++) {
                JSONArray frames = categories.getJSONObject(i).getJSONArray("sub_category");
                for (int j = 0; j < frames.length(); j++) {
                    items.add(new FramePreview(frames.getJSONObject(j).getString("preview")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * The shapes of one folder of assets/shapes ("basic/", "hearts/", ...), in file-name order.
     * A shape is a mask bound to textureUnit: inside it the picture shows; outside, the
     * background: the colour, or on the camera (camera true) white, or the pattern on unit 2,
     * laid over the picture by splitV.
     */
    public static ArrayList createStickerItems(String folder, int textureUnit, boolean camera) {
        ArrayList items = new ArrayList();
        // fract(textureCoordinate * 4.0) tiles the pattern 4 times across each side.
        String background = camera ? "vec3(1.0)" : "texture2D(inputImageTexture2, fract(textureCoordinate * 4.0)).rgb";
        // With shapeMask 1 the texel stays as it is. With 0 it becomes shapeBg when splitV is 1,
        // and stays the texel when splitV is 0.
        String body = "float shapeMask=texture2D(inputImageTexture" + textureUnit + ", textureCoordinate).a;\n"
                + "vec3 shapeBg=isColor > 0.5 ? patternColor : " + background + ";\n"
                + "texel=mix(mix(texel, shapeBg, splitV), texel, shapeMask);\n";
        try {
            String[] files = PhotoUtils.context.getAssets().list("shapes/" + folder.replace("/", ""));
            Arrays.sort(files);
            for (String file : files) {
                String path = "shapes/" + folder + file;
                // Named by the file name without its extension.
                items.add(new LocalOperation(file.substring(0, file.lastIndexOf('.')), path, null, body,
                        new String[]{path}, textureUnit));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Sizes the GL view to the largest box of the given width-over-height ratio that fits in its
     * parent, centred; before the parent is laid out, the activity's screen width stands for its
     * size. Call it on the UI thread.
     */
    public static void fitLayoutToRatio(Activity activity, GLSurfaceView view, float ratio) {
        View parent = (View) view.getParent();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        // Before the parent is laid out, a square of the screen's width stands for it.
        if (parentWidth == 0 || parentHeight == 0) {
            parentWidth = activity.getResources().getDisplayMetrics().widthPixels;
            parentHeight = parentWidth;
        }
        int width = parentWidth;
        // With a 1080x1500 parent and a ratio of 0.5, the height would be 2160. That exceeds 1500,
        // so the box becomes 750x1500.
        int height = (int) (parentWidth / ratio);
        if (height > parentHeight) {
            height = parentHeight;
            width = (int) (parentHeight * ratio);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
    }
}
