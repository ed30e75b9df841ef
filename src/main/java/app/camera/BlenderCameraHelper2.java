/*
 * Adds a blend pattern to the camera helper. Nine blend effects are offered in a scroll panel
 * (mode 101) opened by the r1 button. The chosen blend and a half-effect toggle are saved in
 * PrefsStore. Both decide the order of the operations sent to the BlenderRenderer: with the toggle
 * on, the filter runs before the blend, otherwise after it. The frame always runs last.
 */
package app.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.editor2.BaseSettingsActivity;

import app.blend.BlendEffect;
import app.blend.CircleBlend;
import app.blend.LeftRightBlend;
import app.blend.LurdBlend;
import app.blend.OriginalBlend;
import app.blend.RectBlend;
import app.blend.SquareBlend;
import app.blend.UpDownBlend;
import app.blend.UpLeftDownRightBlend;
import app.blend.VerticalRectBlend;

import app.effect.Effect;

import app.collage.BlenderRenderer;

import app.photo.PrefsStore;

import java.util.ArrayList;
import java.util.Iterator;

public class BlenderCameraHelper2 extends AbstractCameraHelper {
    public ArrayList blenders;
    public Effect selectedBlender;

    public BlenderCameraHelper2(BaseSettingsActivity cameraActivity) {
        super(cameraActivity);
        ArrayList blenders = new ArrayList();
        blenders.add(new OriginalBlend());
        blenders.add(new RectBlend());
        blenders.add(new VerticalRectBlend());
        blenders.add(new LeftRightBlend());
        blenders.add(new UpDownBlend());
        blenders.add(new LurdBlend());
        blenders.add(new UpLeftDownRightBlend());
        blenders.add(new SquareBlend());
        blenders.add(new CircleBlend());

        // Every blend is flipped once at construction, before any of them is used.
        for (Iterator it = blenders.iterator(); it.hasNext(); ) {
            ((BlendEffect) it.next()).setFlipped();
        }

        this.blenders = blenders;

        // The saved index defaults to 1 (RectBlend). A stored index at or above the list size
        // falls back to 3 (LeftRightBlend).
        int index = PrefsStore.instance.getInt("PREF_BLENDER_ID", 1);
        if (index >= this.blenders.size()) {
            index = 3;
        }
        selectedBlender = (Effect) this.blenders.get(index);
        // Makes the base effect button open a scroll panel instead of a grid.
        hasToggle = true;
        halfEffect = PrefsStore.instance.getBoolean("PREF_BLENDER_EFFECT_HALF", true);
    }

    @Override
    public final void onEffectToggled(boolean isChecked) {
        halfEffect = isChecked;
        PrefsStore prefs = PrefsStore.instance;
        prefs.editor.putBoolean("PREF_BLENDER_EFFECT_HALF", isChecked);
        prefs.editor.commit();
        applyOperations();
    }

    @Override
    public final void onItemSelected(int index) {
        Effect effect = (Effect) operations.get(index);
        // Mode 101 is the blend panel. super.onItemSelected then updates selectedIndex and reapplies
        // without storing anything else.
        if (mode == 101) {
            selectedBlender = effect;
            PrefsStore.instance.putInt("PREF_BLENDER_ID", index);
        }
        super.onItemSelected(index);
    }

    @Override
    public final void createPreview() {
        previewView = new BlenderRenderer(cameraActivity, this);
    }

    @Override
    public final void onViewClicked(int viewId) {
        // The r1 button opens the blend panel, highlighting the current blend. Every other id goes
        // to the base handler.
        if (viewId == com.Lordenia.BlenderPhotoEditor.R.id.camera_r1_btn) {
            hide(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    BlenderCameraHelper2.this.selectedIndex = BlenderCameraHelper2.this.blenders.indexOf(BlenderCameraHelper2.this.selectedBlender);
                    BlenderCameraHelper2.this.operations = BlenderCameraHelper2.this.blenders;
                    BlenderCameraHelper2.this.showScrollPanel(101);
                }
            });
            return;
        }
        super.onViewClicked(viewId);
    }

    @Override
    public final void applyOperations() {
        ((BlendEffect) selectedBlender).setEffectEnabled(halfEffect);
        if (halfEffect) {
            previewView.setOperation(new Effect[]{selectedEffect, selectedBlender, selectedFrame});
            return;
        }
        previewView.setOperation(new Effect[]{selectedBlender, selectedEffect, selectedFrame});
    }
}
