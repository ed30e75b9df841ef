/*
 * Robolectric tests with native graphics for the blend effects. One fills SHADER_DEFAULT's head
 * and body placeholders and checks how the flip and effect switches change the shader text. The
 * other opens each listed blend's thumbnail path from the app assets and checks that it decodes.
 */
package app.blend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

import app.effect.Effect;
import invalidation.ShaderConstants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlendEffectTest {

    /** The fragment shader as ImageItem builds it from an effect's head and body. */
    static String assemble(Effect effect) {
        // A null head becomes empty, since String.replace throws on a null replacement.
        String head = effect.getShaderHead() == null ? "" : effect.getShaderHead();
        return ShaderConstants.SHADER_DEFAULT.replace("{SHADER_HEAD_PLACER}", head)
                .replace("{SHADER_BODY_PLACER}", effect.getShaderBody());
    }

    @Test
    public void shaderTextFollowsTheFlipAndEffectSwitches() {
        LeftRightBlend blend = new LeftRightBlend();
        String split = assemble(blend);
        assertFalse(split.contains("{SHADER_"));
        // The mix line must sit inside main and before the final colour write, not just anywhere
        // in the text.
        assertTrue(split.indexOf("mix(srcTexel, desTexel, param)") > split.indexOf("void main()"));
        assertTrue(split.indexOf("mix(srcTexel, desTexel, param)") < split.indexOf("gl_FragColor"));

        blend.setFlipped();
        String flipped = assemble(blend);
        assertTrue(flipped.contains("vec2(s,t+0.2)"));
        assertFalse(flipped.contains("effect("));

        blend.setEffectEnabled(true);
        assertTrue(assemble(blend).contains("t2=effect(t2);"));
    }

    @Test
    public void thumbnailsOpenFromTheAppAssets() throws Exception {
        BlendEffect[] blends = {new OriginalBlend(), new MergeBlend(), new LeftRightBlend(), new UpDownBlend(),
                new LurdBlend(), new UpLeftDownRightBlend(), new CircleBlend(), new SquareBlend(), new RectBlend(),
                new VerticalRectBlend()};
        for (BlendEffect blend : blends) {
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(blend.getThumbnailPath())) {
                // Native graphics mode makes BitmapFactory really decode, so null means the asset
                // is not a readable image; the path serves as the failure message.
                assertNotNull(blend.getThumbnailPath(), BitmapFactory.decodeStream(in));
            }
        }
    }
}
