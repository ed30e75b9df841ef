/*
 * Collage variant of the editor: it shows the add button and uses a LayoutCollageEditor whose
 * canvas is a CollageRenderer2 holding grid overlays. Add opens PhotoPickerActivity for multiple
 * picks, limited to the number of empty grids. The chosen paths are queued to the canvas through
 * CollagePathsSetter. Back leaves at once when every grid is empty; otherwise it asks before
 * quitting. Request codes other than 2001 and 2002 fall through to the base handling.
 */
package app.editor2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.Lordenia.BlenderPhotoEditor.R;

import app.collage.CollagePathsSetter;
import app.collage.CollageRenderer2;
import app.collage2.LayoutCollageEditor;
import app.photo.PhotoUtils;
import ui.editor.MessageDialog;

import java.io.File;

public class PhotoPickerActivity2 extends BaseEditorActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }

    @Override
    public void createPresenter() {
        // The casts to LayoutCollageEditor and CollageRenderer2 in this class rely on the
        // presenter created here.
        presenter = new LayoutCollageEditor(this);
    }

    @Override
    public final void onBackPressed() {
        if (presenter.handleBack()) {
            // Reached only when handleBack allows leaving; a false result keeps the activity open
            // as in the base class.
            CollageRenderer2 canvasView = (CollageRenderer2) ((LayoutCollageEditor) presenter).canvasView;
            // every grid is still empty, nothing to lose
            if (canvasView.getNumOfEmptyOverlays() == canvasView.items.size()) {
                finish();
            } else {
                Message message = Message.obtain(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Only the positive button finishes; any other answer keeps the collage
                        // open.
                        switch(msg.arg1) {
                            case DialogInterface.BUTTON_POSITIVE:
                                finish();
                                break;
                        }
                    }
                });
                new MessageDialog(this, R.string.title_warning, R.string.str_quit_without_saving, android.R.string.ok, message).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.action_add) {
            // The number of grids still empty bounds how many photos may be picked; for example, 4
            // grids with 1 filled allows 3.
            int numOfEmptyOverlays = ((CollageRenderer2)((LayoutCollageEditor) presenter).canvasView).getNumOfEmptyOverlays();
            if(numOfEmptyOverlays > 0) {
                pickImages(numOfEmptyOverlays);
            } else {
               // With no empty grid, no picker opens and a toast is shown instead.
               PhotoUtils.showCenteredToast(this, getString(R.string.str_all_grids_filled));
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * The action string and the max-count extra tell the picker to allow a multiple selection with
     * an OK button, capped at maxImagesToSelect.
     */
    public void pickImages(int maxImagesToSelect) {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxImagesToSelect);
        startActivityForResult(intent, 2002);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Code 2001 replaces the image with a File passed as a Serializable extra under
                // "INTENT_FILE".
                case 2001:
                    File file = (File) data.getExtras().getSerializable("INTENT_FILE");
                    presenter.replaceImage(file);
                    break;
                case 2002:
                    // The picker returns the chosen file paths as a String array under
                    // "INTENT_PATHS".
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                    CollageRenderer2 canvasView = (CollageRenderer2) ((LayoutCollageEditor) presenter).canvasView;
                    // The paths are not applied here; they go to the canvas's event queue so
                    // CollagePathsSetter fills the grids when the canvas runs it.
                    canvasView.queueEvent(new CollagePathsSetter(canvasView, paths));
                    break;

                default:
                    // Other codes, such as 1002 from the change button, go to the base handler;
                    // cancelled results are ignored here.
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
