/*
 * Sets up the photo editor and its top menu, which opens effect, frame, text, aspect-ratio or
 * sticker tools. It reads the input and output files from the launching intent and adds the GL
 * canvas to the layout. The chosen effect and frame are saved in preferences and sent to the
 * canvas through applyOperations, which subclasses extend. Selecting an overlay hands input to the
 * text or sticker menu through activeOperation, and handleBack unwinds it. Saving spans threads:
 * requestSave flags the canvas, onCaptured receives the bitmap, and the results are posted to the
 * UI thread before the activity finishes.
 */
package app.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.photo.corephoto.GalleryActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.collage.EditorBaseGLView;
import app.collage.TextLoadTask;
import app.effect.Effect;
import app.filter.Overlay;
import app.listener.CameraOptionListener;
import app.menu.MenuEntry;
import app.menu.MenuItem2;
import app.photo.EffectLists;
import app.photo.PhotoUtils;
import app.photo.PrefsStore;
import app.ratio.AspectRatio;
import app.ratio.RatioEffect;
import app.shapes.ShapeItem;
import app.text.TextBitmapLayer;
import editor.menu.BaseEditorMenu;
import editor.menu.StickerMenu;
import editor.menu.TextMenu;
import ui.activity.EditorActivity;

public class PhotoEditorBase extends BaseEditorMenu implements CameraOptionListener {
    /**
     * Source images; AdjustEditor sizes its canvas from the first one, and replaceImage replaces
     * it.
     */
    public List imageFiles = new ArrayList();
    public ArrayList frameList;
    public ArrayList effectList;
    public ArrayList ratioList;
    public boolean filesLoaded;
    public File outputFile;
    /**
     * Set by requestSave. onCaptured returns a result and finishes the activity only while this is
     * set.
     */
    public boolean savePending;
    /**
     * Read from INTENT_DONE_TO_FINISH; when true, a completed save closes the editor without
     * opening the gallery.
     */
    public boolean finishWhenDone;
    /**
     * The menu receiving input: this editor, or the text or sticker handler once an overlay or the
     * sticker entry is chosen.
     */
    public BaseEditorMenu activeOperation;
    public Effect currentEffect;
    public Effect currentFrame;
    public TextMenu textHandler;
    public StickerMenu stickerHandler;

    public PhotoEditorBase(EditorActivity activity) {
        super(activity, null);
        // INTENT_FILES is optional, and the next lines read their extras through the intent so a
        // launch intent with no extras at all falls back to defaults.
        if (activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras().getSerializable("INTENT_FILES") != null) {
            Object[] files = (Object[]) activity.getIntent().getExtras().getSerializable("INTENT_FILES");
            for (int i = 0; i < files.length; i++) {
                this.imageFiles.add((File) files[i]);
            }
        }
        this.outputFile = (File) activity.getIntent().getSerializableExtra("INTENT_FILE");
        this.finishWhenDone = activity.getIntent().getBooleanExtra("INTENT_DONE_TO_FINISH", false);
        // initView is overridable, so a subclass creates its canvas here, before its own field
        // initializers run. The canvas must exist before it is added to the layout and passed to
        // the text and sticker menus below.
        initView(null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        RelativeLayout center = (RelativeLayout) activity.findViewById(R.id.center_rl);
        center.addView(canvasView, 0, params);
        panelContainer = (ViewGroup) activity.findViewById(R.id.operations_ll);
        bottomContainer = (ViewGroup) activity.findViewById(R.id.menus_ll);
        frameList = EffectLists.createIntensityLevels();
        effectList = EffectLists.createEffects();
        ArrayList ratios = new ArrayList();
        // Ratios are width / height: 1.333333f is 4:3 and 3 / 4f is 0.75 for portrait.
        ratios.add(new AspectRatio("11.png", 1.0f));
        ratios.add(new AspectRatio("43.png", 1.333333f));
        ratios.add(new AspectRatio("32.png", 1.5f));
        ratios.add(new AspectRatio("53.png", 1.666667f));
        ratios.add(new AspectRatio("21.png", 2.0f));
        ratios.add(new AspectRatio("34.png", 3 / 4f));
        ratios.add(new AspectRatio("23.png", 2 / 3f));
        ratios.add(new AspectRatio("35.png", 3 / 5f));
        ratios.add(new AspectRatio("12.png", 1 / 2f));
        ratioList = ratios;
        // Both lists must be non-empty; entry 0 is the starting effect and frame, whatever is
        // stored in preferences.
        currentEffect = (Effect) effectList.get(0);
        currentFrame = (Effect) frameList.get(0);
        mode = 0;
        menuItems = buildMenuItems();
        operations = menuItems;
        showTopMenu();
        activeOperation = this;
        textHandler = new TextMenu(activity, canvasView);
        stickerHandler = new StickerMenu(activity, canvasView);
    }

    public void replaceImage(File file) {
        Log.d("PhotoEditorBaseHelper", "changeOrAddImage Start.");
        if (imageFiles != null && file != null) {
            // set(0, ...) needs at least one image in the list, so an empty list gets the file
            // added instead.
            if (imageFiles.isEmpty()) {
                imageFiles.add(file);
            } else {
                imageFiles.set(0, file);
            }
            // All canvas items are cleared, not only the image, and then the new file is added on
            // its own.
            canvasView.items.clear();
            canvasView.addImageFiles(new File[] { file });
        }
    }

    /**
     * Returns true only when mode is 0 and this editor is the active handler; every other path
     * returns false.
     */
    public final boolean handleBack() {
        if (mode != 0) {
            activity.runOnUiThread(new ResetRunnable(this));
            return false;
        }
        BaseEditorMenu base = activeOperation;
        if (base == this) {
            return true;
        }
        // When closeMenu returns false, the selection is cleared and control comes back to this
        // editor, whose setTarget(null) shows the top menu again.
        if (!base.closeMenu()) {
            canvasView.selectedItem = null;
            canvasView.requestRender();
            activeOperation = this;
            setTarget(null);
        }
        return false;
    }

    public void randomizeEffects() {
        hide(null);
        if (effectList != null) {
            // idx runs from 0 to 17. When the list is shorter and idx falls past its end, the
            // current effect is kept.
            int idx = (int) (Math.random() * 18);
            if (idx < effectList.size()) {
                currentEffect = (Effect) effectList.get(idx);
                PrefsStore.instance.putInt("PREF_EFFECT_ID", effectList.indexOf(currentEffect));
            }
        }
        if (frameList != null) {
            currentFrame = pickRandomFrame(new List[] { frameList });
            PrefsStore.instance.putInt("PREF_FRAME_ID", frameList.indexOf(currentFrame));
        }
        applyOperations();
    }

    public void requestSave() {
        activity.runOnUiThread(new ShowProgressTask(this));
        savePending = true;
        // Saving is done by the render thread: the flag makes the next frame call back into
        // onCaptured.
        canvasView.capturePending = true;
        canvasView.requestRender();
    }

    @Override
    public void onSurfaceReady() {
        activity.runOnUiThread(new ShowProgressTask(this));
        List menu = buildMenuItems();
        // Stickers require more than 8 texture units. The entry is added only while menuItems is
        // the same size as a fresh menu, which prevents a second insertion; [1, 2, 5, 3] becomes
        // [1, 2, 5, 9, 3].
        if (menu.size() > 0 && canvasView.getMaxTextureUnits() > 8) {
            if (menuItems.size() == menu.size()) {
                menuItems.add(menu.size() - 1,
                        new MenuItem2(9, activity.getString(R.string.editor_common_sticker),
                                "thumbs/menus/menu_effect.png"));
                operations = menuItems;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTopMenu();
                    }
                });
            }
        }
        if (!filesLoaded) {
            canvasView.addImageFiles((File[]) imageFiles.toArray(new File[0]));
            filesLoaded = true;
        }
    }

    @Override
    public void onItemSelected(Overlay overlay) {
        // Text layers go to textHandler, shapes to stickerHandler, and any other overlay stays
        // with this editor; a null overlay does nothing.
        if (overlay != null) {
            BaseEditorMenu handler;
            if (overlay instanceof TextBitmapLayer) {
                handler = textHandler;
            } else if (overlay instanceof ShapeItem) {
                handler = stickerHandler;
            } else {
                handler = this;
            }
            handler.hide(null);
            BaseEditorMenu prev = activeOperation;
            // The previous handler receives the overlay before any switch, so an unchanged handler
            // is simply retargeted.
            prev.target = overlay;
            if (prev != handler) {
                prev.closeMenu();
                activeOperation = handler;
                handler.setTarget(overlay);
            }
        }
    }

    @Override
    public final void onCaptured(Bitmap bmp) {
        try {
            // A null bitmap skips the write, but the panel is still reset and a pending save still
            // finishes.
            if (bmp != null) {
                File file = outputFile;
                PhotoUtils.saveBitmap(bmp, file);
                if (outputFile != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Image is saved at location " + outputFile.getAbsolutePath(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
            activity.runOnUiThread(new ResetRunnable(this));
            if (savePending) {
                // The gallery is started before finish, so it opens as the editor closes. With
                // finishWhenDone set, the caller only gets RESULT_OK and INTENT_FILE.
                if (!finishWhenDone) {
                    openGallery();
                }
                savePending = false;
                Intent data = new Intent();
                data.putExtra("INTENT_FILE", outputFile);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        } catch (IOException e) {
            // After a failed write, the pending flag is cleared and the activity stays open.
            e.printStackTrace();
            savePending = false;
            activity.runOnUiThread(new ResetRunnable(this));
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Image could not be saved", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onItemSelected(int idx) {
        // Selections are saved by list position in PREF_EFFECT_ID or PREF_FRAME_ID, the same form
        // randomizeEffects stores.
        Effect item = (Effect) operations.get(idx);
        selectedIndex = idx;
        if (mode == 1) {
            currentEffect = item;
            PrefsStore.instance.putInt("PREF_EFFECT_ID", idx);
        } else if (mode == 2) {
            currentFrame = item;
            PrefsStore.instance.putInt("PREF_FRAME_ID", idx);
        } else if (mode == 3) {
            // In mode 3 a RatioEffect only refits the canvas layout and returns before
            // applyOperations; any other item is treated as an effect.
            updateSelection(false);
            if (item instanceof RatioEffect) {
                float ratio = ((RatioEffect) item).getRatio();
                EffectLists.fitLayoutToRatio(activity, canvasView, ratio);
                return;
            }
            currentEffect = item;
            PrefsStore.instance.putInt("PREF_EFFECT_ID", idx);
        }
        updateSelection(false);
        // Other modes, such as 101 in BlenderEditor, match no branch and only refresh the
        // selection and reapply.
        applyOperations();
    }

    @Override
    public ArrayList buildMenuItems() {
        // Id 1 opens effects, 2 frames, 5 text and 3 ratioList; onSurfaceReady may insert 9 before
        // the last entry.
        Resources res = activity.getResources();
        ArrayList items = new ArrayList();
        items.add(new MenuItem2(1, res.getString(R.string.editor_common_effect),
                "thumbs/menus/menu_effect.png"));
        items.add(new MenuItem2(2, res.getString(R.string.editor_common_frame),
                "thumbs/menus/menu_frame.png"));
        items.add(new MenuItem2(5, res.getString(R.string.editor_common_text),
                "thumbs/menus/menu_text.png"));
        items.add(new MenuItem2(3, res.getString(R.string.editor_common_reso),
                "thumbs/menus/menu_reso.png"));
        return items;
    }

    @Override
    public void setTarget(Overlay item) {
        // The argument is ignored: this editor keeps no overlay target and just shows its top menu
        // again.
        target = null;
        operations = menuItems;
        showTopMenu();
    }

    public void initView(EditorBaseGLView view) {
        if (view == null) {
            view = new EditorBaseGLView(activity, this);
        }
        canvasView = view;
    }

    public void openGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

    public void applyOperations() {
        // The array holds the effect and then the frame; BlenderEditor puts its blender in front
        // of them.
        canvasView.setOperation(new Effect[] { currentEffect,
                currentFrame
        });
    }

    @Override
    public final void onItemsLoaded() {
        hideProgress();
    }

    @Override
    public final void onItemTransformed() {
    }

    @Override
    public void onSurfaceResized() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The canvas is fitted to a ratio of 1.0 here; AdjustEditor overrides this with
                // the first image's ratio.
                EffectLists.fitLayoutToRatio(activity, canvasView, 1.0f);
            }
        });
    }

    @Override
    public void onFirstFrame() {
    }

    public final void discardImage(Overlay item) {
        if (imageFiles != null) {
            // File equality compares path names, so only an entry whose path matches the overlay's
            // path exactly is removed.
            File file = new File(item.getPath());
            imageFiles.remove(file);
        }
    }

    @Override
    public int getHighlightColorRes() {
        return R.color.Col_top;
    }

    @Override
    public final void onSectionSelected(int i) {
    }

    @Override
    public void onMenuSelected(int i) {
        MenuEntry item = (MenuEntry) menuItems.get(i);
        // Each id builds a listener that opens its tool in onAnimationEnd, handed to hide; id 9
        // and unknown ids return without calling hide.
        int id = item.getId();
        AnimatorListenerAdapter listener;
        if (id == 1) {
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    operations = effectList;
                    selectedIndex = effectList.indexOf(currentEffect);
                    if (hasToggle) {
                        showScrollPanel(1);
                    } else {
                        showGrid(1);
                    }
                }
            };
        } else if (id == 2) {
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    operations = frameList;
                    selectedIndex = frameList.indexOf(currentFrame);
                    showGrid(2);
                }
            };
        } else if (id == 3) {
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // -1 leaves no ratio highlighted.
                    selectedIndex = -1;
                    operations = ratioList;
                    showScrollPanel(3);
                }
            };
        } else if (id == 4) {
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showRange(4, R.array.adjustV, new float[] { canvasView.getSplitV() });
                }
            };
        } else if (id == 5) {
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showTextInputDialog("");
                }
            };
        } else if (id == 9) {
            // The sticker entry skips the hide step: the active handler is closed, and the sticker
            // menu becomes active with no target.
            BaseEditorMenu base = activeOperation;
            if (base != null) {
                base.closeMenu();
            }
            StickerMenu sticker = stickerHandler;
            activeOperation = sticker;
            sticker.setTarget(null);
            return;
        } else {
            return;
        }
        hide(listener);
    }

    @Override
    public void onValueChanged(float value) {
        // Used by range panels that have no override of their own, such as the split slider for id
        // 4.
        canvasView.setSplitV(value);
        canvasView.requestRender();
    }

    @Override
    public final void onTextEntered(String str) {
        EditorBaseGLView view = canvasView;
        try {
            view.queueEvent(new TextLoadTask(view, str));
        } catch (Exception e) {
        }
    }
}
