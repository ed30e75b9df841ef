/*
 * Runs the camera screen. It picks the JPEG file for the next capture, keeps the chosen filter
 * effect and frame, and sends both to the preview renderer. The activity passes view clicks to
 * onViewClicked. Some clicks act at once (switch camera, capture, randomize). The others hide the
 * menu first, then load operations and selectedIndex and open a grid or scroll panel once the hide
 * animation ends. Choices made in those panels come back through onItemSelected or
 * onOperationSelected, which store them in PrefsStore and reapply the operations. The renderer
 * passes the captured bitmap to onCaptured, which saves it and then finishes, opens the gallery,
 * or prepares a new output file.
 */
package app.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.editor2.BaseSettingsActivity;

import app.effect.Effect;

import app.listener.CameraOptionListener;

import app.filter.Overlay;

import app.collage.CameraRenderer;

import app.photo.EffectLists;
import app.photo.PhotoUtils;
import app.photo.PrefsStore;
import com.Lordenia.BlenderPhotoEditor.photo.corephoto.GalleryActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base helper for the camera menu. Subclasses and deferred animation callbacks read and write its
 * public fields, so those fields must be set before any panel is shown.
 */
public class AbstractCameraHelper extends CameraMenu implements CameraOptionListener {
    /**
     * File the next capture is written to. When the screen stays open after a save, it gets a new
     * value so that the next shot goes to a new file.
     */
    public File outputFile;
    /**
     * Filter effects from EffectLists, with index 0 as the default. PREF_EFFECT_ID holds a
     * position in this list.
     */
    public ArrayList effects;
    /**
     * List shown by the frame panel (mode 2). PREF_FRAME_ID holds a position in this list.
     */
    public ArrayList frames;
    public Effect selectedEffect;
    public Effect selectedFrame;
    /**
     * When true, saveBitmap hands the file back to the caller as the activity result and finishes,
     * instead of opening the gallery.
     */
    public boolean finishAfterCapture;

    public AbstractCameraHelper(BaseSettingsActivity cameraActivity) {
        super(cameraActivity);
        // On Android 10 and above, the output is registered in MediaStore under DCIM, and the path
        // resolved from the returned content URI becomes the output file. Older versions build the
        // path directly in the photo directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
            String fileName = "image_" + timeStamp + ".jpg";
            File f = new File(fileName);

            ContentResolver contentResolver = this.cameraActivity.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // A File built from a bare name prints as that name, so DISPLAY_NAME becomes
            // image_yyyyMMdd_HH_mm_ss.jpg.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, String.valueOf(f));
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator);

            Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            String path = PhotoUtils.getFileName(this.cameraActivity, imageUri);
            outputFile = new File(path);
        } else {
            File directory = PhotoUtils.getPhotoDirectory();
            String fileName = PhotoUtils.getTimeStamp() + ".jpg";
            outputFile = new File(directory, fileName);
        }
        // Both lists must have at least one entry, because index 0 is read straight away. The
        // saved preference ids are not used for the initial selection.
        effects = EffectLists.createEffects();
        frames = EffectLists.createIntensityLevels();

        selectedEffect = (Effect) effects.get(0);
        selectedFrame = (Effect) frames.get(0);
        selectedFrame = (Effect) frames.get(0);

        // The launching intent can request finish-after-capture through the INTENT_DONE_TO_FINISH
        // extra.
        if (cameraActivity.getIntent() != null
                && cameraActivity.getIntent().getExtras() != null) {
            this.finishAfterCapture = cameraActivity.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
        }
        Intent inIntent = cameraActivity.getIntent();
        if (inIntent != null && inIntent.getAction() != null) {
            // For the system image-capture action the screen always finishes after capture. If the
            // caller supplies an EXTRA_OUTPUT Uri whose path resolves outside the app's data
            // directory, that path becomes the output. A path inside the data directory keeps the
            // default file.
            if (inIntent.getAction().equals("android.media.action.IMAGE_CAPTURE")) {
                Object extras = inIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                finishAfterCapture = true;
                if (extras != null && extras instanceof Uri) {
                    String path = ((Uri) extras).getPath();
                    if (path != null && !isInsideDataDir(cameraActivity, new File(path))) {
                        Log.d("CameraBaseHelper", "CameraBaseHelper outputPath=" + path);
                        outputFile = new File(path);
                    }
                } else {
                    // When the extra is missing or is not a Uri, the r1 button is hidden.
                    cameraActivity.findViewById(com.Lordenia.BlenderPhotoEditor.R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved before the check.
     * Appending the separator stops a sibling directory such as "<dataDir>2" from counting as
     * inside. If resolving either path fails, the method returns true, and the caller keeps its
     * default file.
     */
    private static boolean isInsideDataDir(BaseSettingsActivity activity, File file) {
        try {
            String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Dispatches on the view id, and each branch returns, so only one action runs. Branches that
     * open a menu pass a listener to hide. This means operations, selectedIndex and the panel
     * change only after the hide animation has finished.
     */
    public void onViewClicked(final int viewId) {
        // The preview is detached and paused, and the current device stopped and released, before
        // the other camera is opened.
        if (viewId == com.Lordenia.BlenderPhotoEditor.R.id.camera_switch_btn) {
            previewView.setCamera(null);
            previewView.onPause();
            if (cameraActivity.camera != null) {
                cameraActivity.camera.stopPreview();
                cameraActivity.camera.release();
            }
            // The choice toggles on the stored id. CAMERA_FACING_BACK is 0, so a stored 0 opens
            // the front camera (1), and a stored 1 opens the back camera (0).
            int cameraId = PrefsStore.instance.getCameraId() == 0
                    ? Camera.CameraInfo.CAMERA_FACING_FRONT
                    : Camera.CameraInfo.CAMERA_FACING_BACK;
            Camera cameraDevice;
            try {
                // If opening fails, the device becomes null and that null is handed to the
                // activity and renderer, but the new id is still saved.
                cameraDevice = Camera.open(cameraId);
            } catch (Exception ex) {
                ex.printStackTrace();
                cameraDevice = null;
            }
            try {
                PrefsStore prefs = PrefsStore.instance;
                prefs.editor.putInt("PREF_CAMERA_ID", cameraId);
                prefs.editor.commit();
                cameraActivity.camera = cameraDevice;

                previewView.setCamera(cameraDevice);
                previewView.onResume();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The progress reset, UI refresh and menu hide happen whether or not the camera
            // opened.
            cameraActivity.progressBar.setProgress(0);
            cameraActivity.refreshUi();
            hide(null);
            return;
        }
        if (viewId == com.Lordenia.BlenderPhotoEditor.R.id.camera_frame_btn) {
            hide(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {

                    // The frame panel runs in mode 2, which onItemSelected maps to selectedFrame.
                    AbstractCameraHelper.this.operations = AbstractCameraHelper.this.frames;
                    AbstractCameraHelper.this.selectedIndex = AbstractCameraHelper.this.frames.indexOf(AbstractCameraHelper.this.selectedFrame);
                    AbstractCameraHelper.this.showGrid(2);
                }
            });
            return;
        }
        if (viewId == com.Lordenia.BlenderPhotoEditor.R.id.camera_resolution_btn) {
            hide(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    AbstractCameraHelper.this.showResolutionMenu();
                }
            });
            return;
        }
        if (viewId == com.Lordenia.BlenderPhotoEditor.R.id.camera_effect_btn) {
            hide(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {

                    // The effect panel runs in mode 1. hasToggle, which a subclass sets, switches
                    // it from a grid to a scroll panel.
                    AbstractCameraHelper.this.operations = AbstractCameraHelper.this.effects;
                    AbstractCameraHelper.this.selectedIndex = AbstractCameraHelper.this.effects.indexOf(AbstractCameraHelper.this.selectedEffect);
                    if (hasToggle) {
                        showScrollPanel(1);
                    } else {
                        showGrid(1);
                    }
                }
            });
            return;
        }
        if (viewId == com.Lordenia.BlenderPhotoEditor.R.id.camera_capture_ib) {
            // Capture only starts the countdown. The bitmap comes back later through onCaptured.
            startCountdown();
            return;
        }
        if (viewId == com.Lordenia.BlenderPhotoEditor.R.id.camera_settings_btn) {
            openSettings();
            return;
        }
        if (viewId == com.Lordenia.BlenderPhotoEditor.R.id.camera_random_btn) {
            randomizeSelection();
            return;
        }
        if (viewId == com.Lordenia.BlenderPhotoEditor.R.id.flash_mode_btn) {
            hide(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    AbstractCameraHelper.this.showFlashMenu();
                }
            });
            return;
        }
        if (viewId == com.Lordenia.BlenderPhotoEditor.R.id.self_timer_btn) {
            hide(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    AbstractCameraHelper.this.showTimerMenu();
                }
            });
        }
    }

    /**
     * Empty hook reached from the settings button. Subclasses may fill it in.
     */
    public void openSettings() {
    }

    /**
     * Draws an effect position from 0 to 17. A draw at or beyond the list size leaves the current
     * effect as it is: with 12 effects, a draw of 15 keeps the old one. The frame is always
     * redrawn uniformly. Each new pick is saved, then the renderer is updated.
     */
    public void randomizeSelection() {
        hide(null);
        if (effects != null) {
            int position = (int) (Math.random() * 18.0D);
            if (position < effects.size()) {
                selectedEffect = (Effect) effects.get(position);
                PrefsStore.instance.putInt("PREF_EFFECT_ID", effects.indexOf(selectedEffect));
            }
        }
        if (frames != null) {
            selectedFrame = pickRandom(new List[]{frames});
            PrefsStore.instance.putInt("PREF_FRAME_ID", frames.indexOf(selectedFrame));
        }

        applyOperations();
    }

    /**
     * With a single list, returns a uniformly chosen element. With several, it first picks a list
     * uniformly and then an element, so elements of shorter lists come up more often.
     * Math.random() is below 1, so the index stays below size, but an empty list throws.
     */
    public final Effect pickRandom(List[] lists) {
        if (lists.length == 1) {
            return (Effect) lists[0].get((int) (Math.random() * lists[0].size()));
        }
        List list = lists[(int) (Math.random() * lists.length)];
        int position = (int) (Math.random() * list.size());
        return (Effect) list.get(position);
    }

    /**
     * Handles the settings menus by mode: 21 flash, 22 self-timer, 23 resolution; mode 24 returns
     * without touching the camera. The chosen string comes from listAdapter at the same index.
     */
    @Override
    public void onOperationSelected(int index) {
        try {
            String value = (String) listAdapter.getItem(index);
            Camera camera = cameraActivity.camera;
            Camera.Parameters parameters = camera.getParameters();

            Log.d("CameraBaseHelper", "type:" + mode + " effect:" + value);
            if (mode == 21) {
                PrefsStore prefs = PrefsStore.instance;
                // The chosen value is stored under PREF_CAMERA_FOCUS_MODE and applied as the flash
                // mode.
                prefs.editor.putString("PREF_CAMERA_FOCUS_MODE", value);
                prefs.editor.commit();
                parameters.setFlashMode(value);
                cameraActivity.refreshUi();
                hide(null);
            } else if (mode == 22) {
                // timerValues must line up with the list rows. A non-numeric entry throws and is
                // swallowed below.
                int timer = Integer.parseInt(timerValues[index]);
                PrefsStore prefs = PrefsStore.instance;
                prefs.editor.putInt("PREF_CAMERA_SELF_TIMER", timer);
                prefs.editor.commit();
                cameraActivity.refreshUi();
                hide(null);
            } else if (mode == 23) {
                // The resolution entry is read as an aspect ratio and the preview layout refitted
                // to it. The menu stays open.
                float ratio = Float.parseFloat(resolutionValues[index]);
                PrefsStore.instance.putInt("PREF_RESOLUTION_INDEX", index);
                EffectLists.fitLayoutToRatio(cameraActivity, previewView, ratio);
            } else if (mode == 24) {
                return;
            }
            // For modes 21 to 23 the changed parameters are written back. Any exception, including
            // a null camera, ends the method without effect.
            camera.setParameters(parameters);
        } catch (Exception e) {
        }
    }

    @Override
    public void createPreview() {
        // Subclasses override this to install a different renderer.
        previewView = new CameraRenderer(cameraActivity, this);
    }

    /**
     * A null bitmap only hides the progress indicator. Otherwise the bitmap is rotated by the
     * activity's orientation before it is written. All UI work goes through runOnUiThread.
     */
    public void saveBitmap(final Bitmap bitmap) {
        if (bitmap == null) {
            cameraActivity.runOnUiThread(new Runnable() {
                public void run() {
                    AbstractCameraHelper.this.hideProgress();
                }
            });
            return;
        }
        try {
            Bitmap rotated = PhotoUtils.rotateBitmapByAngle(cameraActivity.orientation, bitmap);
            PhotoUtils.saveBitmap(rotated, outputFile);
            if (outputFile != null) {
                cameraActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(AbstractCameraHelper.this.cameraActivity, "Image is saved at location " + AbstractCameraHelper.this.outputFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    }
                });
            }
            cameraActivity.runOnUiThread(new Runnable() {
                public void run() {
                    AbstractCameraHelper.this.hideProgress();
                }
            });
            // After saving there are three outcomes: hand the file to the caller and finish;
            // finish and open the gallery when PREF_SHOW_AFTER_CAPTURE is on (default true); or
            // stay open and pick a new output file the same way the constructor does.
            if (finishAfterCapture) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_FILE", outputFile);
                cameraActivity.setResult(Activity.RESULT_OK, intent);
                cameraActivity.finish();
            } else if (PrefsStore.instance.getBoolean("PREF_SHOW_AFTER_CAPTURE", true)) {
                cameraActivity.finish();
                openGallery(outputFile);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
                    String fileName = "image_" + timeStamp + ".jpg";
                    File f = new File(fileName);

                    ContentResolver contentResolver = cameraActivity.getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, String.valueOf(f));
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator);

                    Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    String path = PhotoUtils.getFileName(cameraActivity, imageUri);
                    outputFile = new File(path);
                } else {
                    File directory = PhotoUtils.getPhotoDirectory();
                    String fileName = PhotoUtils.getTimeStamp() + ".jpg";
                    outputFile = new File(directory, fileName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current effect and frame to the renderer. It runs after every selection change and
     * when the surface becomes ready, and subclasses override it to add operations.
     */
    public void applyOperations() {
        previewView.setOperation(new Effect[]{selectedEffect, selectedFrame});
    }

    @Override
    public void onSurfaceReady() {
        applyOperations();
    }

    @Override
    public void onItemSelected(int index) {
        Effect effect = (Effect) operations.get(index);
        if (mode == 1) {
            selectedEffect = effect;
            PrefsStore.instance.putInt("PREF_EFFECT_ID", index);
        } else if (mode == 2) {
            selectedFrame = effect;
            PrefsStore.instance.putInt("PREF_FRAME_ID", index);
        }

        selectedIndex = index;
        updateSelection(false);
        applyOperations();
    }

    @Override
    public final void onSurfaceResized() {
        cameraActivity.runOnUiThread(new Runnable() {
            public void run() {
                EffectLists.fitLayoutToRatio(cameraActivity, previewView, 1.0f);
            }
        });
    }

    /**
     * These listener callbacks do nothing in this helper.
     */
    @Override
    public final void onFirstFrame() {
    }

    @Override
    public final void onItemsLoaded() {
    }

    public final void onPause() {
    }

    @Override
    public final void onCaptured(Bitmap bitmap) {
        saveBitmap(bitmap);
    }

    @Override
    public final void onItemSelected(Overlay overlay) {
    }

    @Override
    public final void onItemTransformed() {

    }

    /**
     * Starts the gallery with the File as a Serializable INTENT_FILE extra.
     */
    public void openGallery(File file) {
        Intent intent = new Intent(cameraActivity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", file);
        cameraActivity.startActivity(intent);
    }
}
