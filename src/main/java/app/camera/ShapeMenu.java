/*
 * Layers a chosen shape sticker between the selected effect and frame on the VideoGLView preview.
 * The constructor loads five sticker groups of seven items and restores the shape from a stored
 * id; picking a shape in mode 201, or through randomizeSelection, rewrites that id. Picking takes
 * two steps. onViewClicked opens the group list. onOperationSelected then swaps operations to the
 * chosen group and, after the hide animation, records shapeGroup and shows the grid, where
 * onItemSelected stores the picked shape.
 */
package app.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Lordenia.BlenderPhotoEditor.R;

import app.collage.VideoGLView;
import app.editor2.BaseSettingsActivity;
import app.effect.Effect;
import app.photo.EffectLists;
import app.photo.PrefsStore;
import app.shape.PlaceholderShape;

import java.util.ArrayList;
import java.util.List;

public class ShapeMenu extends AbstractCameraHelper {

    public ArrayList basicShapes;
    public ArrayList heartShapes;
    public ArrayList flowerShapes;
    public ArrayList coolShapes;
    public ArrayList animalShapes;

    // Current shape
    public Effect currentShape;
    /**
     * Holds the group of the open grid. It is set only when the hide animation in
     * onOperationSelected ends, and onItemSelected encodes it into the stored id.
     */
    public int shapeGroup;

    public ShapeMenu(BaseSettingsActivity activity) {
        super(activity);
        hasToggle = false;

        basicShapes = EffectLists.createStickerItems("basic/", 7, true);
        heartShapes = EffectLists.createStickerItems("hearts/", 7, true);
        flowerShapes = EffectLists.createStickerItems("flowers/", 7, true);
        coolShapes = EffectLists.createStickerItems("cool/", 7, true);
        animalShapes = EffectLists.createStickerItems("animals/", 7, true);

        // The stored id is group * 1000 + index within the group
        int flatIndex = PrefsStore.instance.getInt("PREF_SHAPE_ID", 0);
        // For example, a stored 3004 decodes to group 3 and index 4, which is the fifth animal
        // shape.
        int group = flatIndex / 1000;
        int selIndex = flatIndex % 1000;
        List list;
        // Group numbers map to lists in the order basic, hearts, cool, animals, flowers, which is
        // not the field order; onOperationSelected and randomizeSelection must use the same
        // mapping or stored ids restore the wrong shape.
        switch (group) {
            case 0:
                list = basicShapes;
                break;
            case 1:
                list = heartShapes;
                break;
            case 2:
                list = coolShapes;
                break;
            case 3:
                list = animalShapes;
                break;
            case 4:
            default:
                list = flowerShapes;
                break;
        }
        // An index beyond the group's size leaves currentShape null, so the first basic shape is
        // used.
        if (list != null && list.size() > selIndex) {
            currentShape = (Effect) list.get(selIndex);
        }
        if (currentShape == null) {
            currentShape = (Effect) basicShapes.get(0);
        }

    }

    @Override
    public final void applyOperations() {
        // A placeholder cannot be drawn as an effect, so the entry at index 1 of effects is
        // used in its place.
        if (this.selectedEffect instanceof PlaceholderShape) {
            selectedEffect = (Effect) effects.get(1);
        }
        // The preview receives three operations in this order: effect, then shape, then frame.
        previewView.setOperation(new Effect[]{selectedEffect, currentShape, selectedFrame});
    }

    @Override
    public final void onItemSelected(int index) {
        // In any other mode, the selection goes straight to the base handler.
        if (mode == 201) {
            this.currentShape = (Effect) operations.get(index);
            // Uses the group last stored by onOperationSelected, so the id stays decodable by the
            // constructor.
            int flatIndex = this.shapeGroup * 1000 + index;
            PrefsStore.instance.putInt("PREF_SHAPE_ID", flatIndex);
        }
        super.onItemSelected(index);
    }

    @Override
    public final void onOperationSelected(int index) {
        // operations changes right away but shapeGroup only after the hide animation; the base
        // handler below runs in every mode, before that animation ends.
        if (mode == 201) {
            switch(index) {
                case 0:
                    operations = this.basicShapes;
                    break;
                case 1:
                    operations = this.heartShapes;
                    break;
                case 2:
                    operations = this.coolShapes;
                    break;
                case 3:
                    operations = this.animalShapes;
                    break;
                case 4:
                    operations = this.flowerShapes;
                    break;
            }

            hide(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    shapeGroup = index;
                    showGrid(201);
                }
            });
        }
        super.onOperationSelected(index);
    }

    @Override
    public final void randomizeSelection() {
        this.hide(null);
        List list;
        // Gives 0 to 4 because Math.random() stays below 1; the numbering matches the
        // constructor's, so the stored id restores the same shape.
        int modIndex = (int) (Math.random() * 5.0);
        switch (modIndex) {
            case 0:
                list = basicShapes;
                break;
            case 1:
                list = heartShapes;
                break;
            case 2:
                list = coolShapes;
                break;
            case 3:
                list = animalShapes;
                break;
            case 4:
            default:
                list = flowerShapes;
                break;
        }
        if (list != null && list.size() > 0) {
            int selIndex = (int)(Math.random() * list.size());
            this.currentShape = (Effect)list.get(selIndex);
            // For example, group 1 at index 6 stores 1006.
            int flatIndex = modIndex * 1000 + selIndex;
            PrefsStore.instance.putInt("PREF_SHAPE_ID", flatIndex);
        }
        super.randomizeSelection();
    }

    @Override
    public final void createPreview() {
        // Relies on cameraActivity, which the CameraMenu constructor sets before calling
        // createPreview when the helper is not a BaseCameraHelper.
        this.previewView = new VideoGLView(this.cameraActivity, this);

    }

    @Override
    public final void onViewClicked(int btn) {
        // After the hide animation, camera_r1_btn loads the shape group names and opens them as a
        // bottom list in mode 201 with the first group selected; every other button goes to the
        // base handler.
        if (btn == R.id.camera_r1_btn) {
            hide(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    operationNames = cameraActivity.getResources().getStringArray(R.array.shapeTypesMenuList);
                    selectedIndex = 0;
                    showBottomList(201);
                }
            });
        } else {
            super.onViewClicked(btn);
        }
    }
}
