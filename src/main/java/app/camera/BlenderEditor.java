/*
 * Blends the loaded images through a SplitBlurOperation canvas, putting a chosen blender ahead of
 * the effect and frame that come from PhotoEditorBase. Menu entry 101 lists five blenders in a
 * scroll panel topped by split and blur sliders; all other entries go to the base class. The
 * starting blender comes from PREF_BLENDER_ID. On a device with more than 8 texture units, a text
 * entry is added to the menu once the surface is ready.
 */
package app.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.Lordenia.BlenderPhotoEditor.R;

import java.util.ArrayList;

import app.blend.LeftRightBlend;
import app.blend.UpDownBlend;
import app.blend.CircleBlend;
import app.blend.SquareBlend;
import app.blend.MergeBlend;
import app.collage.EditorBaseGLView;
import app.collage.SplitBlurOperation;
import app.effect.Effect;
import app.menu.MenuEntry;
import app.menu.MenuItem2;
import app.photo.PrefsStore;
import ui.activity.EditorActivity;

public class BlenderEditor extends PhotoEditorBase {

    /**
     * operation_sb1 sets the split (progress 50 gives 0.5) and operation_sb2 sets the blur
     * (progress 50 gives 50 / 200 = 0.25); each change is followed by requestRender.
     */
    class DoubleRangeSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int id = seekBar.getId();
            if (id == R.id.operation_sb1) {
                canvasView.setSplitV(progress / 100f);
                canvasView.requestRender();
            }
            // Any bar other than sb2, including sb1 after its update, stops here.
            if (id != R.id.operation_sb2) {
                return;
            }
            ((SplitBlurOperation) canvasView).setBlurV(progress / 200f);
            canvasView.requestRender();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public Effect currentBlender;
    public DoubleRangeSeekListener doubleRangeListener = new DoubleRangeSeekListener();
    /**
     * The five blenders in a fixed order; the stored PREF_BLENDER_ID is an index into this list.
     */
    public ArrayList blenders;

    public BlenderEditor(EditorActivity activity) {
        super(activity);
        ArrayList list = new ArrayList();
        list.add(new LeftRightBlend());
        list.add(new UpDownBlend());
        list.add(new CircleBlend());
        list.add(new SquareBlend());
        list.add(new MergeBlend());
        this.blenders = list;
        int idx = PrefsStore.instance.getInt("PREF_BLENDER_ID", 1);
        // an out-of-range stored index falls back to the second blender
        if (idx >= this.blenders.size()) {
            idx = 1;
        }
        this.currentBlender = (Effect) this.blenders.get(idx);
        // Because hasToggle is false, the base onMenuSelected opens the effect list as a grid
        // instead of a scroll panel.
        this.hasToggle = false;
        this.halfEffect = false;
    }

    @Override 
    public View wrapWithToggle(HorizontalScrollView scrollView) {
        // Only the blender panel gets the sliders, stacked above the blender scroll view in one
        // vertical container; every other mode uses the base wrapping.
        if (mode == 101) {
            LinearLayout container = new LinearLayout(activity);
            container.setGravity(Gravity.CENTER);
            container.setOrientation(LinearLayout.VERTICAL);
            View rangeView = activity.getLayoutInflater().inflate(R.layout.part_operations_double_range, null);
            SeekBar sb1 = (SeekBar) rangeView.findViewById(R.id.operation_sb1);
            SeekBar sb2 = (SeekBar) rangeView.findViewById(R.id.operation_sb2);
            // The bars are filled with the inverse scaling (split * 100, blur * 200) before their
            // listeners are attached, so opening the panel does not trigger a render.
            sb1.setProgress((int) (canvasView.getSplitV() * 100));
            sb2.setProgress((int) (((SplitBlurOperation) canvasView).getBlurV() * 200));
            sb1.setOnSeekBarChangeListener(doubleRangeListener);
            sb2.setOnSeekBarChangeListener(doubleRangeListener);
            container.addView(rangeView, scrollParams);
            container.addView(scrollView, scrollParams);
            container.setBackgroundDrawable(background);
            container.setPadding(10, 20, 10, 10);
            return container;
        }
        return super.wrapWithToggle(scrollView);
    }

    @Override
    public ArrayList buildMenuItems() {
        ArrayList items = new ArrayList();
        items.add(new MenuItem2(101,
                activity.getString(R.string.editor_blender_name),
                "thumbs/menus/menu_blender.png"));
        items.add(new MenuItem2(1,
                activity.getString(R.string.editor_common_effect),
                "thumbs/menus/menu_effect.png"));
        items.add(new MenuItem2(2,
                activity.getString(R.string.editor_common_frame),
                "thumbs/menus/menu_frame.png"));
        return items;
    }

    @Override
    public void initView(EditorBaseGLView editorBaseGLView) {
        // The argument is ignored; the SplitBlurOperation casts in this class depend on this
        // canvas type.
        canvasView = new SplitBlurOperation(activity, this);
    }

    @Override
    public void applyOperations() {
        // The blender comes first in the array, ahead of the effect and frame.
        canvasView.setOperation(new Effect[] {
                currentBlender,
                currentEffect,
                currentFrame
        });
    }

    @Override
    public void onSurfaceReady() {
        super.onSurfaceReady();
        // For example, the fresh menu is [101, 1, 2]. super inserts sticker 9 at index 2, giving
        // [101, 1, 9, 2]. That is 3 + 1 entries, so text 5 also goes in at index 2, giving [101,
        // 1, 5, 9, 2].
        ArrayList menu = buildMenuItems();
        if (menu.size() > 0 && canvasView.getMaxTextureUnits() > 8) {
            // The base onSurfaceReady has already inserted the sticker entry, so one more item than
            // the fresh menu means the text entry has not been added yet; this check stops it
            // being added twice.
            if (menuItems.size() == menu.size() + 1) {
                menuItems.add(menu.size() - 1,
                        new MenuItem2(5, activity.getString(R.string.editor_common_text),
                                "thumbs/menus/menu_text.png"));
                operations = menuItems;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTopMenu();
                    }
                });
            }
        }
        // This runs on every onSurfaceReady, including repeated calls, so the canvas always
        // receives the current three operations.
        applyOperations();
    }

    @Override
    public void onMenuSelected(int i) {
        if (((MenuEntry) menuItems.get(i)).getId() != 101) {
            super.onMenuSelected(i);
            return;
        }
        hide(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                operations = blenders;
                selectedIndex = blenders.indexOf(currentBlender);
                showScrollPanel(101);
            }
        });
    }

    @Override
    public void onItemSelected(int idx) {
        Effect blender = (Effect) operations.get(idx);
        // currentBlender must be set before super is called. In mode 101 the base matches none of
        // its branches, so it only updates the selection and calls applyOperations, which passes
        // the new blender on.
        if (mode == 101) {
            currentBlender = blender;
        }
        super.onItemSelected(idx);
    }
}
