/*
 * Full-screen pager over the image files listed from PhotoUtils.getPhotoDirectory(), opened at
 * INTENT_POSITION, with a banner ad below it. Share and delete act on the page shown: each handler
 * first copies that page's file into currentFile, which DeleteResultHandler later reads when the
 * delete dialog returns. A share item in the options menu is offered only when its target package
 * is installed. A result for request 1 makes the adapter reload every page from disk.
 */
package app.editor2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.photo.PhotoUtils;
import com.Lordenia.BlenderPhotoEditor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import ui.editor.MessageDialog;
import ui.editor.PhotoFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewerActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Built in onCreate over the same list object as photoFiles.
     */
    public PhotoPagerAdapter pagerAdapter;
    /**
     * Raw list of File objects from PhotoUtils.listImageFiles, indexed by pager position.
     */
    public ArrayList photoFiles;
    public ViewPager photoPager;
    /**
     * File of the page last acted on; DeleteResultHandler deletes it and then finishes this
     * activity.
     */
    public File currentFile;

    public AdView adView;

    public FrameLayout adContainer;

    /**
     * Only request 1 is handled: notifyDataSetChanged makes PhotoPagerAdapter.getItemPosition
     * reload each page's photo in place.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK){
            return;
        }

        switch(requestCode) {
            case 1: {
                PhotoPagerAdapter pagerAdapter = this.pagerAdapter;
                pagerAdapter.notifyDataSetChanged();
                break;
            }
            default:
        }
    }
    public void openEdit(){

    }
    public void openShapeEdit(){

    }
    public void openAdjust(){

    }
    @Override
    public void onClick(View v) {
        // A missing or empty list disables both buttons, since there is no page to read a file
        // from.
        if (photoFiles != null && photoFiles.size()!= 0){

            int currentPosition = photoPager.getCurrentItem();
            // The adapter counts its pages from this same list, so the current item indexes into
            // it.
            currentFile = (File) photoFiles.get(currentPosition);
            if (currentFile == null){
                return;
            }else {
                switch(v.getId()){
                    case R.id.btn_share: {
                        // Shares through a FileProvider content URI; the authority string must
                        // match a provider declared for the app, or getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(this, "com.Lordenia.BlenderPhotoEditor.easyphotopicker.fileprovider", currentFile);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.addFlags(1);
                        intent.setType("image/jpeg");
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        intent.putExtra("android.intent.extra.TEXT", this.getString(R.string.instagram_tag));
                        // If the chooser cannot start, the exception is printed and a toast is
                        // shown instead.
                        try {
                            startActivity(Intent.createChooser(intent, "Share Photo"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            PhotoUtils.showCenteredToast(this, "Instagram not installed on your device.");
                        }
                        break;
                    }
                    case R.id.btn_delete: {
                        // The dialog sends this message with the pressed button in arg1;
                        // DeleteResultHandler then acts on the currentFile set above.
                        Message message = Message.obtain(new DeleteResultHandler(this));
                        new MessageDialog(this, R.string.title_warning, R.string.str_message_delete, android.R.string.ok, message)
                                .show();
                        break;
                    }
                    default:

                }
            }
        }
    }

    public void onBtnClick(View v) {
        if (photoFiles != null && photoFiles.size()!= 0){

            int currentPosition = photoPager.getCurrentItem();
            // Sets currentFile the same way as onClick before dispatching to the edit actions.
            currentFile = (File) photoFiles.get(currentPosition);
            if (currentFile == null){
                return;
            }else {
                switch(v.getId()){
                    case R.id.btn_shape_edit:
                        openShapeEdit();
                        break;
                    case R.id.btn_edit: //when edit button clicked
                        openEdit();
                        break;
                    case R.id.btn_adjust://when adjust button clicked
                        openAdjust();
                    default:

                }
            }
        }
    }

    /**
     * Order matters below: the banner needs its size before loadAd, and the pager needs its
     * adapter before setCurrentItem can jump to a page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.abm_activity_photo);
        this.findViewById(R.id.btn_share).setOnClickListener(this);
        this.findViewById(R.id.btn_delete).setOnClickListener(this);
        MobileAds.initialize(this, new EmptyAdListener());
        adContainer = (FrameLayout)findViewById(R.id.adView);
        AdView adView = new AdView(this);
        this.adView = adView;
        adView.setAdUnitId(this.getString(R.string.ads_banner));
        adContainer.addView(adView);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        // Adaptive banners take the width in dp: 1080 px at density 2.625 gives (int) 411.4 = 411.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density));
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        Bundle extras = this.getIntent().getExtras();
        // getExtras is called without a null check, so the starting Intent must carry extras; a
        // missing INTENT_POSITION reads as 0, the first page.
        int position = extras.getInt("INTENT_POSITION");
        this.getIntent().getExtras().getBoolean("INTENT_IS_AFTER_EDIT", false);

        // The list is read once here; after a delete, DeleteResultHandler closes this activity
        // rather than updating the list.
        this.photoFiles = PhotoUtils.listImageFiles(PhotoUtils.getPhotoDirectory());
        Log.d("file12345","file : "+photoFiles);

        ViewPager photoPager = (ViewPager)this.findViewById(R.id.photos_pager);
        this.photoPager = photoPager;
        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager(), photoFiles);
        this.pagerAdapter = pagerAdapter;
        photoPager.setAdapter(pagerAdapter);
        photoPager.setCurrentItem(position);
        ViewConfiguration config = ViewConfiguration.get(this);
        // Reflection sets ViewConfiguration's private sHasPermanentMenuKey field to false; if the
        // field is absent or inaccessible, the exception is swallowed and nothing changes.
        try {
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.activity_photo, menu);

        boolean installed = false;
        // The package lookup goes through PhotoUtils.context, so that static must already be set
        // when the menu is created.
        Context appContext = PhotoUtils.context;
        PackageManager pkManager = appContext.getPackageManager();

        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which leads to the share item being removed from the menu.
            pkManager.getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA
            );
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        if (!installed) {
            menu.removeItem(R.id.instagram_btn);
        }

        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            this.finish();
        } else {
            // currentFile is refreshed only when the pager position is inside the list; otherwise
            // the value from the last action stays.
            int currentPosition = this.photoPager.getCurrentItem();
            if (currentPosition < this.photoFiles.size()) {
                this.currentFile = (File)this.photoFiles.get(currentPosition);
            }

            if (this.currentFile != null) {
                Uri uri;
                Intent intent;
                if (id == R.id.instagram_btn) {
                    uri = FileProvider.getUriForFile(this, "com.Lordenia.BlenderPhotoEditor.easyphotopicker.fileprovider", this.currentFile);
                    intent = (new Intent("android.intent.action.SEND")).addFlags(1);
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.STREAM", uri);

                    intent.putExtra("android.intent.extra.TEXT", this.getString(R.string.instagram_tag));
                    // setPackage sends the share straight to that one package, with no chooser.
                    intent.setPackage("com.instagram.android");
                    this.startActivity(intent);
                }
            }
        }

        // true is returned for every item, handled or not.
        return true;
    }
    @Override
    public final void onResume() {
        super.onResume();

    }

    /**
     * FragmentStatePagerAdapter keeps fragments only for nearby pages and saves the rest as state,
     * building a fresh PhotoFragment through getItem when a page comes back.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        public List<File> photoFiles;

        @Override
        public final void onPageSelected(int position) {
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }

        /**
         * Asked for each page after notifyDataSetChanged: the page reloads its file, which an
         * editor may have rewritten, and stays where it is.
         */
        @Override
        public final int getItemPosition(Object item) {
            ((PhotoFragment)item).loadPhoto();
            return POSITION_UNCHANGED;
        }

        @Override
        public final int getCount() {
            // One page per file in the shared list.
            return this.photoFiles.size();
        }

        /** The page of one photo: a PhotoFragment given the file under INTENT_FILE. */
        @Override
        public final Fragment getItem(int position) {
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            // Each page receives its File through the fragment's argument Bundle, so it survives
            // the fragment being recreated.
            args.putSerializable("INTENT_FILE", this.photoFiles.get(position));
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Stores the given list itself, not a copy, so the activity's photoFiles and this adapter
         * see the same elements.
         */
        public PhotoPagerAdapter(FragmentManager fm, List photoFiles) {
            super(fm);
            this.photoFiles = photoFiles;
        }
    }

}
