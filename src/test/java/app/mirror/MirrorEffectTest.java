/*
 * Robolectric tests for the mirror effects. One test joins an effect's shader head and body into
 * the default fragment shader, the same way ImageItem does, and checks the text as the applyEffect
 * and flip switches change. The other test opens every effect's thumbnail from the app assets and
 * decodes it with native graphics.
 */
package app.mirror;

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

import invalidation.ShaderConstants;

/**
 * Native graphics mode lets BitmapFactory actually decode the asset thumbnails.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorEffectTest {

    /** The fragment shader as ImageItem builds it from an effect's head and body. */
    private static String assemble(MirrorEffect effect) {
        // A null head becomes an empty string, because String.replace throws on a null
        // replacement.
        String head = effect.getShaderHead() == null ? "" : effect.getShaderHead();
        return ShaderConstants.SHADER_DEFAULT.replace("{SHADER_HEAD_PLACER}", head)
                .replace("{SHADER_BODY_PLACER}", effect.getShaderBody());
    }

    @Test
    public void shaderTextFollowsTheFlipAndEffectSwitches() {
        Repeat4 mirror = new Repeat4();
        String tiles = assemble(mirror);
        // Both placeholders are replaced, so no template marker is left in the text.
        assertFalse(tiles.contains("{SHADER_"));
        // The four-tile sampling, fract of the coordinate times 2, sits inside main.
        assertTrue(tiles.indexOf("fract(textureCoordinate*2.0)") > tiles.indexOf("void main()"));
        // The effect call is only added once applyEffect is set.
        assertFalse(tiles.contains("effect("));

        mirror.applyEffect = true;
        assertTrue(assemble(mirror).contains("texel=effect(texel);"));

        // Flipping swaps the tiling for a body that folds each half back with t − 0.5, so fract is
        // gone.
        mirror.setFlipped();
        String flipped = assemble(mirror);
        assertTrue(flipped.contains("if(t>0.5){t=t-0.5;}"));
        assertFalse(flipped.contains("fract("));
    }

    @Test
    public void thumbnailsOpenFromTheAppAssets() throws Exception {
        // The array holds all nineteen effect classes whose thumbnails are checked.
        MirrorEffect[] mirrors = {new Mirror1(), new LrMirror(), new RlMirror(), new DuMirror(), new UmdMirror(),
                new LmrMirror(), new LurdMirror(), new Mirror41(), new Mirror42(), new Mirror43(), new Mirror44(),
                new Repeat4(), new Repeat9(), new Repeat16(), new Repeat61(), new Repeat62(), new RepeatLr2(),
                new RepeatUd2(), new Repeath4()};
        for (MirrorEffect mirror : mirrors) {
            // open throws if the thumbnail path is missing, and decodeStream returns null for
            // bytes it cannot decode, so both failures end the test. The stream is closed after
            // each check.
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(mirror.getThumbnailPath())) {
                assertNotNull(mirror.getThumbnailPath(), BitmapFactory.decodeStream(in));
            }
        }
    }
}
