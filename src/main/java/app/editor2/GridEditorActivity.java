/*
 * Collage grid editor built on BaseEditorActivity with a CollageEditor presenter. The add action
 * opens the photo picker, limited to the number of empty grid cells. The picked paths come back
 * under request 2002 and are handed to the collage view's event queue, while request 2001 replaces
 * one image with a returned file. When the presenter allows going back, the screen asks for
 * confirmation only if at least one cell holds a photo.
 */
package app.editor2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.collage.LayoutPathsSetter;
import app.collage.LayoutRenderer;
import app.collage2.CollageEditor;
import app.photo.PhotoUtils;
import ui.editor.MessageDialog;

import com.Lordenia.BlenderPhotoEditor.R;

import java.io.File;

public class GridEditorActivity extends BaseEditorActivity {

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.action_add:
                // Example: a six-cell layout with two cells filled gives 4, so the picker allows
                // at most four photos; with every cell filled a toast is shown instead.
                int emptyNum = ((CollageEditor)this.presenter).collageView.getNumOfEmptyOverlays();
                if (emptyNum > 0) {
                    this.launchPhotoPicker(emptyNum);
                } else {
                    PhotoUtils.showCenteredToast(GridEditorActivity.this, GridEditorActivity.this.getString(R.string.str_all_grids_filled));
                }
                break;
            default:
                super.onClick(view);

        }

    }

    @Override
    public final void onBackPressed() {
        // Nothing happens unless the presenter's handleBack returns true.
        if (this.presenter.handleBack()) {

            LayoutRenderer collageView = ((CollageEditor) this.presenter).collageView;
            int emptyOverlays = collageView.getNumOfEmptyOverlays();
            int overlayCount = collageView.items.size();

            // Example: four cells all empty gives 4 == 4 and the screen closes at once; with one
            // filled, 3 != 4 and the dialog asks first.
            if (emptyOverlays != overlayCount){
                    Message message = Message.obtain(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // -1 is DialogInterface.BUTTON_POSITIVE, the same button
                            // DeleteResultHandler checks for; any other button keeps the editor
                            // open.
                            if (msg.arg1 != -1) {
                                return;
                            }

                            finish();
                        }
                    });
                    MessageDialog dialog = new MessageDialog(this, R.string.title_warning, R.string.str_quit_without_saving, android.R.string.ok, message);
                    dialog.show();
                return;
            }
            this.finish();
        }

    }

    @Override
    public void createPresenter() {
        this.presenter = new CollageEditor(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        String [] paths;
        LayoutRenderer mutGlView;
        switch(requestCode) {
            case 2001: {
                // Request 2001 returns the replacement File as a Serializable under INTENT_FILE.
                File file = (File) data.getExtras().getSerializable("INTENT_FILE");
                this.presenter.replaceImage(file);

                break;
            }
            case 2002: {
                paths = data.getStringArrayExtra("INTENT_PATHS");

                mutGlView = ((CollageEditor) this.presenter).collageView;
                // The paths are passed to the view through queueEvent as a LayoutPathsSetter
                // rather than being set from this callback.
                mutGlView.queueEvent(new LayoutPathsSetter(mutGlView, paths));

                break;
            }

            default:
                super.onActivityResult(requestCode, resultCode, data);

                break;
        }
    }

    public void launchPhotoPicker(int maxNum) {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        // The picker's result returns to onActivityResult under request 2002, with the chosen
        // paths in INTENT_PATHS.
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxNum);
        startActivityForResult(intent, 2002);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the add action, which onClick handles for this editor.
        this.findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }
}
