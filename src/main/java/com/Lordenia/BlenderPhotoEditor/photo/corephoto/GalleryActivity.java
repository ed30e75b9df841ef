/*
 * Shows the image files of the photo directory in a grid and hands the chosen one to PhotoActivity
 * by its index in that list. onCreate loads the file list. When the activity is started with an
 * INTENT_FILE extra, it opens that file at once and closes the gallery. onResume reloads the list
 * to pick up changes. The options menu appears only when photos exist and offers a slideshow,
 * which is sent to another app as an implicit intent; if that launch fails, a download prompt is
 * shown instead.
 */
package com.Lordenia.BlenderPhotoEditor.photo.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoActivity;

import app.editor2.GalleryHandler;
import app.editor2.PhotoGridAdapter;
import app.photo.PhotoUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import ui.editor.MessageDialog;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends Activity {
    public static final int DEFAULT_POSITION = 0;
    public GridView photoGrid;
    /**
     * Image files from the photo directory, in the order listUtils returns them; openPhoto passes
     * indexes into this list, so the viewer must see the same order.
     */
    public ArrayList photoFiles;
    public PhotoGridAdapter photoAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        PhotoUtils.init(this);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.photoFiles = PhotoUtils.listImageFiles(PhotoUtils.getPhotoDirectory());
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        optionsBuilder.build();
        this.photoGrid = (GridView) findViewById(R.id.photo_gv);
        this.photoAdapter = new PhotoGridAdapter(this);
        this.photoGrid.setAdapter(this.photoAdapter);
        // A tap opens the photo at the tapped grid position and then closes the gallery, so
        // returning from the viewer does not land back here.
        this.photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView parent, View view, int i, long id) {
                GalleryActivity.this.openPhoto(i, false);
                GalleryActivity.this.finish();
            }
        });
        // When a caller passes a file, the gallery only forwards to the viewer with the after-edit
        // flag set. For example, if the file is fourth in photoFiles, position 3 is sent. A file
        // not in the list gives indexOf -1, and that value is passed on unchanged.
        if (getIntent().getExtras() != null) {
            File pickedFile = (File) getIntent().getExtras().getSerializable("INTENT_FILE");
            if (pickedFile != null) {
                int position = this.photoFiles.indexOf(pickedFile);
                openPhoto(position, true);
                finish();
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The slideshow menu is inflated only when the list is non-null and holds at least one
        // file; otherwise the activity shows no menu items.
        if (this.photoFiles != null && this.photoFiles.size() > 0) {
            getMenuInflater().inflate(R.menu.activity_gallery, menu);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // shareSlideshow throws if startActivity finds no app for the custom action. The catch
            // turns that into a MessageDialog whose button message is handled by GalleryHandler.
            case R.id.photo_slideshow_btn:
                try {
                    shareSlideshow();
                    break;
                } catch (Exception e) {
                    Message m = Message.obtain(new GalleryHandler(this));
                    new MessageDialog(this, R.string.title_photo2video, R.string.str_download_slideshow, R.string.btn_download, m).show();
                    break;
                }
        }
        return true;
    }

    /**
     * Sends the photo directory's absolute path, not individual files, under INTENT_FILE inside a
     * nested bundle stored as INTENT_BUNDLE. The receiving app must read the bundle first.
     */
    public final void shareSlideshow() {
        Intent intent = new Intent("com.videolib.action.SEND");
        intent.setType("text/plain");
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_FILE", PhotoUtils.getPhotoDirectory().getAbsolutePath());
        intent.putExtra("INTENT_BUNDLE", bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList files = PhotoUtils.listImageFiles(PhotoUtils.getPhotoDirectory());
        // Only the counts are compared. For example, 5 stored files and 6 found replaces the list
        // and notifies the adapter, while the same count with different files keeps the old list.
        if (files.size() != this.photoFiles.size()) {
            this.photoFiles = files;
            this.photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Packs the list index as INTENT_POSITION and the flag as INTENT_IS_AFTER_EDIT. The grid tap
     * passes false, and the INTENT_FILE path passes true.
     */
    public void openPhoto(int i, boolean z) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("INTENT_POSITION", i);
        intent.putExtra("INTENT_IS_AFTER_EDIT", z);
        startActivity(intent);
    }
}
