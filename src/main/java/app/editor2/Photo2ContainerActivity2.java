/*
 * Lets the user fill two photo slots and then hand both to an editor. Each slot is a cache file,
 * and a slot counts as filled exactly when its file exists, so methods re-check exists() instead
 * of keeping a flag. Photos arrive through the system chooser for one slot (requests 101 and 102)
 * or through the multi-picker for all empty slots (103). Each result is copied into the slot file,
 * and refreshPhotoViews redraws both slots. Tapping a filled slot opens its popup, which either
 * edits the file in place through the filters editor (201 or 202) or deletes it.
 */
package app.editor2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import app.photo.PhotoUtils;
import app.photo.UriFileResolver;

import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.FiltersEditorBaseActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.MultiPhotoPickerActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoBlenderBaseActivity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Photo2ContainerActivity2 extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    // Temp photo files for photo selection and editing
    public File tempPhoto1File;
    /**
     * Slot files in the cache directory, created in onCreate and deleted in onDestroy; whether a
     * file exists is its slot's filled state.
     */
    public File tempPhoto2File;

    // UI elements
    public ImageView photo1View, photo2View;
    /**
     * Each add button is shown only while its slot is empty; refreshPhotoViews toggles them.
     */
    public ImageButton photo1AddButton, photo2AddButton;
    /**
     * One popup per slot, each anchored to its slot's add button and both reporting to
     * onMenuItemClick.
     */
    public PopupMenu photo1Menu, photo2Menu;

    // Track which slot's popup is active
    public int selectedSlot; // 1 for photo1, 2 for photo2

    /**
     * Custom action bar view inflated in onCreate; its action buttons report to onClick.
     */
    public View actionBarView;

    /**
     * Request codes for the single-slot chooser and the multi-picker; the filters editor uses the
     * literals 201 and 202, which are handled in the same onActivityResult.
     */
    private static final int REQ_SINGLE_PICK_1 = 101;
    private static final int REQ_SINGLE_PICK_2 = 102;
    private static final int REQ_MULTI_PICK = 103;
    // ---------------- Lifecycle ----------------
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Sets up the custom action bar, the two slot files and the per-slot popups; the random
        // action is hidden and the add action shown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_photo2_container);
        PhotoUtils.init(this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated against a throwaway LinearLayout with attachToRoot false, so layout params are
        // resolved but the view is attached only by setCustomView below.
        actionBarView = inflater.inflate(R.layout.editor_action_bar, new LinearLayout(this), false);

        actionBarView.findViewById(R.id.action_cancel).setOnClickListener(this);
        actionBarView.findViewById(R.id.action_done).setOnClickListener(this);
        actionBarView.findViewById(R.id.action_change).setOnClickListener(this);
        actionBarView.findViewById(R.id.action_random).setOnClickListener(this);
        actionBarView.findViewById(R.id.action_add).setOnClickListener(this);
        actionBarView.findViewById(R.id.action_reset).setOnClickListener(this);


        ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar is used without a null check, so the activity theme must provide an
        // action bar.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setCustomView(actionBarView);

        actionBarView.findViewById(R.id.action_random).setVisibility(View.GONE);
        actionBarView.findViewById(R.id.action_add).setVisibility(View.VISIBLE);

        // Temp files
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss");
        // The creation-time prefix gives each screen its own pair of file names; any file already
        // at those names is deleted below, so both slots start empty.
        String timeStamp = dateFormat.format(Calendar.getInstance().getTime());
        tempPhoto1File = new File(getCacheDir(), timeStamp + "temp1.jpg");
        tempPhoto2File = new File(getCacheDir(), timeStamp + "temp2.jpg");

        if (tempPhoto1File.exists()) tempPhoto1File.delete();
        if (tempPhoto2File.exists()) tempPhoto2File.delete();

        // Init UI components
        photo1View = findViewById(R.id.photo1_iv);
        photo2View = findViewById(R.id.photo2_iv);
        photo1AddButton = findViewById(R.id.photo1_add_ib);
        photo2AddButton = findViewById(R.id.photo2_add_ib);

        photo1Menu = new PopupMenu(this, findViewById(R.id.photo1_add_ib));
        photo1Menu.inflate(R.menu.activity_photo2_container_popup);
        photo1Menu.setOnMenuItemClickListener(this);

        photo2Menu = new PopupMenu(this, findViewById(R.id.photo2_add_ib));
        photo2Menu.inflate(R.menu.activity_photo2_container_popup);
        photo2Menu.setOnMenuItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // action_add fills the empty slots through the multi-picker; cancel closes the screen, and
        // onDestroy then discards the slot files.
        if (id == R.id.action_add) {
            launchMultiPicker();
        }else if (id == R.id.action_cancel) {
            finish();
        } else if (id == R.id.action_done) {
            // Passing null makes startEditorActivity only show the two-photos toast; a subclass
            // opens its editor. The screen stays below the editor, as for btn_next, because
            // onDestroy deletes the slot files the editor was handed.
            startEditorActivity(null);
        }
    }
    public void launchMultiPicker() {
        // Count how many slots are still empty (0..2)
        int emptySlots = 0;
        // A null file also counts as empty. Example: with slot 1 filled and slot 2 empty this
        // gives 1, and both min and max are set to 1; with both slots filled a toast is shown and
        // no picker starts.
        if (tempPhoto1File == null || !tempPhoto1File.exists()) emptySlots++;
        if (tempPhoto2File == null || !tempPhoto2File.exists()) emptySlots++;

        if (emptySlots == 0) {

            PhotoUtils.showCenteredToast(this, getString(R.string.str_exceed_max_selected_photos));
            return;
        }
        Intent i = new Intent(this, MultiPhotoPickerActivity.class);
        i.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", emptySlots);
        i.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", emptySlots);
        i.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        startActivityForResult(i, REQ_MULTI_PICK);
    }
    @Override
    public final void onDestroy() {
        // Removes the slot copies so the cache does not keep them after the screen is destroyed.
        if (tempPhoto1File != null && tempPhoto1File.exists()) tempPhoto1File.delete();
        if (tempPhoto2File != null && tempPhoto2File.exists()) tempPhoto2File.delete();

        super.onDestroy();
    }

    // ---------------- UI Clicks ----------------
    public void onBtnClick(View v) {
        // An empty slot's add button opens the system image chooser for that slot; a tap on a
        // filled slot records selectedSlot and shows its popup; btn_next requires both slots.
        switch (v.getId()) {
            case R.id.photo1_add_ib: {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Photo"), REQ_SINGLE_PICK_1);
                break;
            }
            case R.id.photo2_add_ib: {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Photo"), REQ_SINGLE_PICK_2);
                break;
            }
            case R.id.photo1_iv: {
                // PopupMenu on tap for photo1
                if (tempPhoto1File != null && tempPhoto1File.exists()) {
                    // selectedSlot must be set before show() because onMenuItemClick reads it to
                    // decide which file to act on.
                    selectedSlot = 1;
                    photo1Menu.show();
                }
                break;
            }
            case R.id.photo2_iv: {
                // PopupMenu on tap for photo2
                if (tempPhoto2File != null && tempPhoto2File.exists()) {
                    selectedSlot = 2;
                    photo2Menu.show();
                }
                break;
            }
            case R.id.btn_next: {
                startEditorActivity(PhotoBlenderBaseActivity.class);
                break;
            }
        }
    }

    // ---------------- Popup Menu Clicks ----------------
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Acts on the slot recorded in selectedSlot, re-checking that its file still exists;
        // returns false for every item.
        int itemId = item.getItemId();

        if (itemId == R.id.btn_edit) {
            // Edit selected image with FiltersEditorBaseActivity
            if (selectedSlot == 1 && tempPhoto1File != null && tempPhoto1File.exists()) {
                // Input and output are the same file, so the editor's saved result replaces the
                // slot copy and onActivityResult only needs to redraw.
                openFilterEditor(tempPhoto1File, tempPhoto1File);
            } else if (selectedSlot == 2 && tempPhoto2File != null && tempPhoto2File.exists()) {
                openFilterEditor(tempPhoto2File, tempPhoto2File);
            }
            return false;
        }
        else if (itemId == R.id.btn_delete) {
            // Delete selected image
            if (selectedSlot == 1 && tempPhoto1File != null && tempPhoto1File.exists()) {
                // Deleting the file is all it takes to empty the slot; refreshPhotoViews then
                // brings back its add button.
                tempPhoto1File.delete();
                refreshPhotoViews();
            } else if (selectedSlot == 2 && tempPhoto2File != null && tempPhoto2File.exists()) {
                tempPhoto2File.delete();
                refreshPhotoViews();
            }
            return false;
        }
        return false;
    }

    // ---------------- Helpers ----------------
    public void startEditorActivity(Class destClass) {
        // Requires both slot files. The new output file goes in the photo directory, named by a
        // timestamp, while the inputs stay the cache copies.
        if (!tempPhoto1File.exists() || !tempPhoto2File.exists() || destClass==null) {
            PhotoUtils.showCenteredToast(Photo2ContainerActivity2.this, getString(R.string.str_select_two_photos));
            return;
        }

        Intent intent = new Intent(this, destClass);

        // Generate outputs
        File dir = PhotoUtils.getPhotoDirectory();
        String stamp = PhotoUtils.getTimeStamp();
        // Example: a stamp S gives S.jpg in PhotoUtils.getPhotoDirectory(); the editor receives it
        // as INTENT_FILE, and the two slot files, slot 1 first, as INTENT_FILES.
        File output = new File(dir, stamp + ".jpg");

        intent.putExtra("INTENT_FILE", output);
        intent.putExtra("INTENT_FILES", new File[]{tempPhoto1File, tempPhoto2File});
        // Started without a request code, so this screen gets no callback and keeps its slots when
        // the editor returns.
        startActivity(intent);
    }

    public void openFilterEditor(File selectedFile, File outputFile) {
        Intent intent = new Intent(this, FiltersEditorBaseActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);              // Where result will be saved
        intent.putExtra("INTENT_DONE_TO_FINISH", true);      // Auto finish after Done
        intent.putExtra("INTENT_FILES", new File[]{selectedFile});
        // Example: editing slot 2 passes tempPhoto2File as output, which equals tempPhoto2File and
        // gives 202; slot 1 gives 201.
        startActivityForResult(intent, outputFile.equals(tempPhoto2File) ? 202 : 201);
    }

    public final void refreshPhotoViews() {
        // Both slots are decoded within photo1View's current width and height.
        int maxWidth = photo1View.getWidth();
        int maxHeight = photo1View.getHeight();

        // Photo 1
        if (tempPhoto1File != null && tempPhoto1File.exists()) {
            Bitmap bmp = PhotoUtils.loadScaledBitmap(maxWidth, maxHeight, tempPhoto1File.getAbsolutePath());
            photo1View.setImageBitmap(bmp);
            photo1AddButton.setVisibility(View.GONE);
        } else {
            photo1View.setImageBitmap(null);
            photo1AddButton.setVisibility(View.VISIBLE);
        }

        // Photo 2
        if (tempPhoto2File != null && tempPhoto2File.exists()) {
            Bitmap bmp = PhotoUtils.loadScaledBitmap(maxWidth, maxHeight, tempPhoto2File.getAbsolutePath());
            photo2View.setImageBitmap(bmp);
            photo2AddButton.setVisibility(View.GONE);
        } else {
            photo2View.setImageBitmap(null);
            photo2AddButton.setVisibility(View.VISIBLE);
        }
    }
    // ---------------- ActivityResult ----------------
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQ_MULTI_PICK: {
                try {
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                    // A missing or empty INTENT_PATHS array ends handling with no redraw.
                    if (paths == null || paths.length <= 0) break;

                    // Load from picked paths depending on how many slots remain.
                    if (paths.length == 2) {
                        // both slots are expected to be empty
                        PhotoUtils.copyFile(new File(paths[0]), tempPhoto1File);
                        PhotoUtils.copyFile(new File(paths[1]), tempPhoto2File);
                    } else if (paths.length == 1) {
                        // fill whichever slot is empty first
                        if (tempPhoto1File != null && !tempPhoto1File.exists()) {
                            PhotoUtils.copyFile(new File(paths[0]), tempPhoto1File);
                        } else if (tempPhoto2File != null && !tempPhoto2File.exists()) {
                            PhotoUtils.copyFile(new File(paths[0]), tempPhoto2File);
                        } else {
                            // both slots are filled
                            refreshPhotoViews();
                            return;
                        }
                    } else {
                        // more than 2 picked but we only allow 2
                        refreshPhotoViews();
                        return;
                    }
                    // A failed copy jumps to the catch, which ends handling without redrawing, so
                    // a slot filled before the failure shows only on the next refresh.
                    refreshPhotoViews();
                } catch (Exception e) { break; }
                break;
            }
            case REQ_SINGLE_PICK_1: {
                Uri uri = data.getData();
                if (uri != null) {
                    // The content URI must resolve to a file; a null result leaves the slot as it
                    // was.
                    File file = UriFileResolver.resolveFile(this, uri);
                    if (file != null) {
                        try {
                            // The old copy is deleted before copying, so if copyFile throws, the
                            // slot is left empty and the exception is only printed.
                            if (tempPhoto1File.exists()) tempPhoto1File.delete();
                            Log.d("Photo2ContainerActivity","onActivityResult: file1 " +
                                    file.getAbsolutePath() + ", tempPhoto1File.exists() - " +
                                    tempPhoto1File.exists() + ",  tempPhoto1File path = " + tempPhoto1File.getAbsolutePath());
                            PhotoUtils.copyFile(file, tempPhoto1File);
                            refreshPhotoViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case REQ_SINGLE_PICK_2: {
                Uri uri = data.getData();
                if (uri != null) {
                    File file = UriFileResolver.resolveFile(this, uri);
                    if (file != null) {
                        try {
                            Log.d("Photo2ContainerActivity","onActivityResult: file " +
                                    file.getAbsolutePath() + ", tempPhoto2File.exists() - " +
                                    tempPhoto2File.exists() + ",  tempPhoto2File path = " + tempPhoto2File.getAbsolutePath());
                            // Same replace-then-copy order as slot 1.
                            if (tempPhoto2File.exists()) tempPhoto2File.delete();
                            PhotoUtils.copyFile(file, tempPhoto2File);
                            refreshPhotoViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case 201:
            case 202: {
                // The filters editor saved into the slot file, so a redraw is enough.
                refreshPhotoViews();
                break;
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; every item, handled or not, reports true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
