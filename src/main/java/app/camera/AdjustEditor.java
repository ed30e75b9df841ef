/*
 * Adjusts an image's colour through an AdjustOperation canvas. Contrast, brightness, saturation
 * and vignette each open a single range slider, and the RGB entry opens a three-bar panel. Values
 * are converted into the canvas scale in onValueChanged and ShiftSeekListener, and converted back
 * when each panel opens, so the two directions must stay inverse. Every change ends with
 * applyParameters. Menu ids, the mode field and the switch cases all use 101, 102, 103, 106 and
 * 107, and must be changed together.
 */
package app.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.Lordenia.BlenderPhotoEditor.R;

import java.io.File;
import java.util.ArrayList;

import app.collage.AdjustOperation;
import app.collage.EditorBaseGLView;
import app.menu.MenuEntry;
import app.menu.MenuItem2;
import app.photo.EffectLists;
import ui.activity.EditorActivity;

public final class AdjustEditor extends PhotoEditorBase {

    /**
     * A single listener serves all three RGB bars and tells them apart by view id, so the same
     * instance can be reused each time the panel opens.
     */
    public ShiftSeekListener shiftListener = new ShiftSeekListener();
    
    /**
     * Pushes each bar's shift to the canvas on every progress change, without waiting for the
     * touch to end; the tracking callbacks do nothing.
     */
    class ShiftSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int id = seekBar.getId();
            // progress 0..100 maps to a shift in -1..1
            float shift = ((float) progress) / 100 * 2 - 1;
            // For example, progress 75 gives 0.75 * 2 - 1 = 0.5 and progress 0 gives -1. The float
            // cast comes first so that 75 / 100 is not integer division to 0.
            if (id == R.id.redshift_operation_sb) {
                ((AdjustOperation) canvasView).setRedShift(shift);
            } else if (id == R.id.greenshift_operation_sb) {
                ((AdjustOperation) canvasView).setGreenShift(shift);
            } else if (id == R.id.blueshift_operation_sb) {
                ((AdjustOperation) canvasView).setBlueShift(shift);
            }
            ((AdjustOperation) canvasView).applyParameters();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
        
    }

    @Override
    public void onSurfaceReady() {
        // This override does not call the base onSurfaceReady, so the sticker menu entry added
        // there never appears in this editor.
        activity.runOnUiThread(new ShowProgressTask(this));
        if (!filesLoaded) {
            // Image files are handed to the canvas once per editor; filesLoaded keeps a repeated
            // onSurfaceReady from adding them twice.
            canvasView.addImageFiles((File[]) imageFiles.toArray(new File[0]));
            filesLoaded = true;
        }
    }

    /**
     * The base constructor calls initView, so the AdjustOperation canvas exists once super
     * returns; shiftListener is assigned only after that.
     */
    public AdjustEditor(EditorActivity activity) {
        super(activity);
    }

    @Override
    public ArrayList buildMenuItems() {
        // onMenuSelected and onValueChanged switch on these ids, so a new entry needs matching
        // cases in both methods.
        ArrayList items = new ArrayList();
        items.add(new MenuItem2(101,
                activity.getString(R.string.editor_adjust_contrast),
                "thumbs/menus/adjust_contrast.png"));
        items.add(new MenuItem2(102,
                activity.getString(R.string.editor_adjust_brightness),
                "thumbs/menus/adjust_brightness.png"));
        items.add(new MenuItem2(103,
                activity.getString(R.string.editor_adjust_saturation),
                "thumbs/menus/adjust_saturation.png"));
        items.add(new MenuItem2(106,
                activity.getString(R.string.editor_adjust_vignette),
                "thumbs/menus/adjust_vignette.png"));
        items.add(new MenuItem2(107,
                activity.getString(R.string.editor_common_color),
                "thumbs/menus/adjust_rgb.png"));
        return items;
    }

    @Override
    public void initView(EditorBaseGLView canvas) {
        // The argument is ignored. Every cast to AdjustOperation in this class relies on this
        // canvas type.
        canvasView = new AdjustOperation(activity, this);
    }

    @Override
    public void onSurfaceResized() {
        // Ratio stays 1.0 when there is no image or either decoded dimension is zero.
        float ratio = 1.0f;
        
        if (imageFiles != null && imageFiles.size() > 0) {
            File f = (File) imageFiles.get(0);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Only the bounds are read, so the pixels are not loaded; a 4000 x 3000 photo gives
            // 4000 / 3000 = 1.333.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getAbsolutePath(), opt);
            float width = opt.outWidth;
            float height = opt.outHeight;
            if (width == 0 || height == 0) {
                ratio = 1;
            } else {
                ratio = width / height;
            }
        }

        // The value is copied to a final local because ratio is reassigned and the anonymous
        // Runnable can only capture effectively final values.
        final float imageRatio = ratio;
        // Layout changes are posted to the UI thread, because onSurfaceResized may run elsewhere.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EffectLists.fitLayoutToRatio(activity, canvasView, imageRatio);
            }
        });

    }

    @Override
    public void onMenuSelected(int i) {
        // The action is chosen by the entry's id, not its position. Each case only builds a
        // listener, and the panel is built in that listener's onAnimationEnd; unknown ids return
        // without calling hide.
        MenuEntry item = (MenuEntry) menuItems.get(i);
        int menuId = item.getId();
        AnimatorListenerAdapter adapter;
        switch (menuId) {
            case 101:
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        float contrast = ((AdjustOperation) canvasView).getContrast();
                        // Contrast is kept on a doubled scale, so it is halved for the slider:
                        // contrast 1.0 shows as 0.5, and onValueChanged doubles it back.
                        showRange(101, R.array.adjustV, new float[] {contrast / 2});
                    }
                };
                break;
            case 102:
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        float brightness = ((AdjustOperation) canvasView).getBrightness();
                        // Brightness is shifted by 0.5: brightness 0.5 shows as 0, and the + .5f
                        // in onValueChanged reverses this.
                        showRange(102, R.array.adjustV, new float[] {brightness - .5f});
                    }
                };
                break;
            case 103:
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        float saturation = ((AdjustOperation) canvasView).getSaturation();
                        // Saturation is halved like contrast, and vignette below is passed through
                        // unchanged.
                        showRange(103, R.array.adjustV, new float[] {saturation / 2});
                    }
                };
                break;
            case 106:
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        float vignette = ((AdjustOperation) canvasView).getVignette();
                        showRange(106, R.array.adjustV, new float[] {vignette});
                    }
                };
                break;
            case 107:
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Mode 107 marks the hand-built RGB panel as open; its bars report through
                        // shiftListener instead of onValueChanged.
                        mode = 107;
                        View view = activity.getLayoutInflater().inflate(
                                R.layout.part_operations_rgbshift_range,
                                null);
                        ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                        params.setMargins(10, 10, 10, 10);
                        view.setBackgroundDrawable(background);
                        view.setPadding(10, 20, 10, 10);
                        panelContainer.addView(view, params);
                        currentView = view;
                        SeekBar red = (SeekBar) view.findViewById(R.id.redshift_operation_sb);
                        SeekBar green = (SeekBar) view.findViewById(R.id.greenshift_operation_sb);
                        SeekBar blue = (SeekBar) view.findViewById(R.id.blueshift_operation_sb);
                        float valR = ((AdjustOperation) canvasView).getRedShift();
                        float valG = ((AdjustOperation) canvasView).getGreenShift();
                        float valB = ((AdjustOperation) canvasView).getBlueShift();
                        // This is the inverse of the listener's mapping: a shift of 0.5 gives (1.5
                        // / 2) * 100 = 75. Progress is set before the listener is attached, so
                        // filling the bars does not reapply parameters.
                        red.setProgress((int) (((valR + 1) / 2) * 100));
                        green.setProgress((int) (((valG + 1) / 2) * 100));
                        blue.setProgress((int) (((valB + 1) / 2) * 100));
                        red.setOnSeekBarChangeListener(shiftListener);
                        green.setOnSeekBarChangeListener(shiftListener);
                        blue.setOnSeekBarChangeListener(shiftListener);
                    }
                };
                break;
            default:
                return;
        }
        hide(adapter);

    }

    @Override
    public void onValueChanged(float value) {
        // Each conversion undoes the one used when its panel opened; for example, slider 0.25 sets
        // contrast 0.5. Modes without a case change nothing but still reapply.
        switch (mode) {
            case 101:
                ((AdjustOperation) canvasView).setContrast(value * 2);
                break;
            case 102:
                ((AdjustOperation) canvasView).setBrightness(value + .5f);
                break;
            case 103:
                ((AdjustOperation) canvasView).setSaturation(value * 2);
                break;
            case 106:
                ((AdjustOperation) canvasView).setVignette(value);
                break;
            case 107:
                ((AdjustOperation) canvasView).setRedShift(value);
                break;
            default:
                break;
        }
        ((AdjustOperation) canvasView).applyParameters();
    }
}
