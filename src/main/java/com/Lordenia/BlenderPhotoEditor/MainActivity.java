/*
 * Runs the collage editor screen: it builds a square grid view sized from the display, swaps a
 * CollageFragment, StyleFragment, TextFragment or StickerFragment into one container, sends tile
 * taps to a gallery picker, and saves a snapshot of the grid to shared storage. Most state lives
 * in static fields of BlenderResources: onCreate fills them, applyGridNumber rebuilds or reuses
 * the grid view there, and onDestroy clears them. BlenderResources.fragment doubles as a lock, so
 * while it is non-null the toolbar buttons return early and Back closes the fragment instead of
 * leaving. Picked images come back through onActivityResult with request codes offset by 4096. A
 * banner and an interstitial ad load at start, and the interstitial is shown after a save and
 * after some picker results.
 */
package com.Lordenia.BlenderPhotoEditor;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.editor.BlenderResources;
import app.editor.FrameDownloadCallback;
import app.editor.StickerFragment;
import app.editor.StyleFragment;
import app.editor.TextFragment;

import app.mask.GridView2;
import app.mask.PrimaryGridView;
import app.mask.SecondaryGridView;

import utils.AppUtils;

import collage.CollageFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import com.Lordenia.BlenderPhotoEditor.grid.CollegeApplication;
import com.Lordenia.BlenderPhotoEditor.util.AppRater;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Grid tile taps arrive through the GridView2.TileTapListener callbacks onTileTapped and
 * onEmptyTileTapped.
 */
public class MainActivity extends AppCompatActivity implements GridView2.TileTapListener {
	public FrameLayout adContainer;
    public AdView adView;
    /**
     * Set in onCreate and used as the Context for the text-apply toast; onDestroy does not clear
     * it.
     */
    public static MainActivity instance;

	/**
	 * Null until the load callback in onCreate succeeds, and set back to null if loading fails;
	 * every show site checks for null first.
	 */
	public InterstitialAd interstitialAd;
	/**
	 * Used only by the interstitial load; the banner in onCreate builds its own request.
	 */
	public AdRequest adRequest = new AdRequest.Builder().build();
    /**
     * Collection that insertImage adds its MediaStore row to on the pre-API-29 save path.
     */
    public static final Uri mediaImagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public FrameLayout fragmentContainer;
    public LinearLayout bottomBar;
    public LinearLayout menuPad;
    /**
     * Path passed in the launching intent; an empty string means none, and applyGridNumber loads
     * it into the grid only when it is non-empty.
     */
    public String fullImagePath = "";
    /**
     * Size of the popup background drawable, read in onCreate and used by onTileTapped to keep the
     * menu pad on screen.
     */
    public int popupWidth;
    public int popupHeight;
    public static String appName = "";
    /**
     * Folder under the external storage root named after the app, used by the pre-API-29 save and
     * its toast.
     */
    public static String savePath = "";
    /**
     * Fallback width in pixels, kept when the display reports a width of zero.
     */
    public int screenWidth = 640;
    /**
     * Square target size, screenWidth by screenWidth, handed to the image loader when decoding
     * picked or launch images.
     */
    public ImageSize imageLoader;

    
    @SuppressLint("SdCardPath")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        
        // Hides the status bar for the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.abm_activity_main);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        // The toolbar serves as the action bar, so the menus from onCreateOptionsMenu appear on
        // it.
        getDelegate().setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Collage Editor");
        // The up arrow arrives as android.R.id.home and onOptionsItemSelected treats it as Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adContainer = findViewById(R.id.adView);

        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        adContainer.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the display to obtain the display width
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        // Get the view's width
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;

        // Get the adView width in pixels
        int adWidth = (int) (widthPixels / density);

        // Calculate the adView size based on the view's width
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        // Set adView size
        adView.setAdSize(adSize);

        // Start loading the ad
        adView.loadAd(adRequest);

		// Loads asynchronously; the field stays null until onAdLoaded runs, so a save made before
		// then shows no ad.
		InterstitialAd.load(this, getString(R.string.ads_interstitial), this.adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public final void onAdFailedToLoad(LoadAdError loadAdError) {
						interstitialAd = null;
					}

					@Override
					public final void onAdLoaded(InterstitialAd interstitialAd1t) {
						InterstitialAd interstitialAd = (InterstitialAd) interstitialAd1t;
						MainActivity.this.interstitialAd = interstitialAd;
					}
				});
        Intent intent = getIntent();
        if (intent != null) {
            fullImagePath = intent.getStringExtra("fullImagePath");
            // getStringExtra returns null when the extra is absent; an empty string keeps the
            // equals check in applyGridNumber from throwing.
            if (fullImagePath == null) {
                fullImagePath = "";
            }
        }
        TextView stickerButton = findViewById(R.id.imageButtonMainBottomSticker);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Comparing from the constant side means an absent preference, read as the empty default,
        // counts as false.
        boolean newStickerFound = "YES".equals(preferences.getString("new_sticker_found", ""));
        if (newStickerFound) {
            // Swaps the sticker button's top drawable for the variant marking new stickers.
            stickerButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a_txt_button_sticker_new, 0, 0);
        }
        appName = getResources().getString(R.string.app_name);
        // Absolute folder that onButtonSave passes to insertImage before API 29.
        savePath = Environment.getExternalStorageDirectory().
        		toString() + "/" + appName;
        
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // Some displays can report zero before layout, so 640 keeps the sizes below non-zero.
        if (screenWidth == 0) {
            screenWidth = 640;
        }
        imageLoader = new ImageSize(screenWidth, screenWidth);
        // onTileTapped clamps the popup to screenWidth and screenHeight.
        BlenderResources.screenHeight = metrics.heightPixels;
        BlenderResources.screenWidth = screenWidth;
        // Decoded only to read its pixel dimensions.
        Bitmap popupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.popup_menu_bg);
        popupWidth = popupBitmap.getWidth();
        popupHeight = popupBitmap.getHeight();

        // The grid side is the smaller of 5/8 of the screen height and the screen width; at
        // 1080x1920, 1920 * 500 / 800 = 1200, so the side is 1080, or 864 on a large screen after
        // the 0.8 factor.
        double minSize = Math.min(BlenderResources.screenHeight * 500f / 800f, BlenderResources.screenWidth);
        if (BlenderResources.isLargeScreen(this)) {
            minSize *= 0.8;
        }
        // The same size goes to the grid's width, height and side, so the grid is square.
        BlenderResources.gridWidth = (int) minSize;
        BlenderResources.gridHeight = (int) minSize;
        BlenderResources.gridSide = (int) minSize;
        BlenderResources.currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.add_image);

        CollageFragment collageFragment = new CollageFragment();
        FragmentManager sfm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = sfm.beginTransaction();

        fragmentTransaction.add(R.id.fragment_continer, collageFragment, null);
        fragmentTransaction.commit();
        // Recording the collage fragment as the open fragment makes the toolbar buttons return
        // early and Back close it, until closeFragment clears the field.
        BlenderResources.fragment = collageFragment;
        BlenderResources.mainActivity = this;
        // Clearing listener and container makes applyGridNumber build a fresh grid view and
        // overlay container instead of reusing ones left by an earlier activity.
        BlenderResources.listener = null;
        BlenderResources.container = null;
        // Drops any tile bitmaps still held in the static array from a previous session.
        for (int i = 0; i < BlenderResources.bitmaps.length; i++) {
            BlenderResources.bitmaps[i] = null;
        }
        // Grid 0 is below 256, so this creates a PrimaryGridView.
        applyGridNumber(0);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // These view fields are filled here, after onCreate, so they are still null during
        // onCreate; applyGridNumber, called from onCreate, does not touch them.
        fragmentContainer = findViewById(R.id.fragment_continer);
        bottomBar = findViewById(R.id.linearLayoutMainBottom);
        menuPad = findViewById(R.id.linearLayoutMenuPad);
        // The tile popup starts hidden; onTileTapped shows it.
        menuPad.setVisibility(View.GONE);
        Context context = getApplicationContext();
        boolean shouldShow = false;
        // Launch counter kept in the "apprater" preferences file; mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        if (!prefs.getBoolean("dont_show_again", false)) {
            long launch_count = prefs.getLong("running_count", 0);
            SharedPreferences.Editor editor = prefs.edit();
            // Counted on every onStart, not only on cold launches, so returning to this screen
            // from another one also counts.
            editor.putLong("running_count", ++launch_count);
            // commit writes synchronously, so the new count is stored before the check below.
            editor.commit();
            // Show after 7 launches
            if (launch_count >= 7) {
                // From the seventh counted start onward the rater opens on every start, until
                // dont_show_again is set.
                shouldShow = true;
            }
        }
        if (shouldShow) {
            Intent intent = new Intent(context, AppRater.class);
            // Needed because the activity is started from the application context, not from an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }


    }

    @Override
    public final void onStop() {
        super.onStop();
        Context context = getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
        if (appList != null) {
            for (ActivityManager.RunningAppProcessInfo info : appList) {
                if (info.processName.equals(packageName) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return;
                }
            }
        }

    }

    @SuppressLint("WrongConstant")
	@Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on each invalidateOptionsMenu, so its items follow the
        // current fragment.
        menu.clear();
        RelativeLayout layout = findViewById(R.id.relativeLayoutHelp);
        // While the help overlay is visible the menu stays empty.
        if (layout.getVisibility() != View.VISIBLE) {
            if (BlenderResources.fragment != null) {
                // The class match is exact, so a subclass of these fragments falls through to the
                // default title.
                if (BlenderResources.fragment.getClass().equals(StyleFragment.class)) {
                    getMenuInflater().inflate(R.menu.style, menu);
                    getSupportActionBar().setTitle("Design Frame Style");
                    return true;
                }
                if (BlenderResources.fragment.getClass().equals(TextFragment.class)) {
                    getMenuInflater().inflate(R.menu.text, menu);
                    getSupportActionBar().setTitle("Add New Text");
                    return true;
                }
                if (BlenderResources.fragment.getClass().equals(StickerFragment.class)) {
                    getMenuInflater().inflate(R.menu.sticker, menu);
                    getSupportActionBar().setTitle("Add Sticker");
                    return true;
                }
            } else {		
                getMenuInflater().inflate(R.menu.main, menu);
            }
			getSupportActionBar().setTitle("Photo Collage Editor");
        }
        return true;
    }

    @Override
	public final boolean onOptionsItemSelected(MenuItem item) {
        // Each handler called here is passed a null View, which none of them reads.
        switch (item.getItemId()) {
            case R.id.action_grid_rotate:
                onButtonRotate(null);
                break;
            case R.id.action_save:
                onButtonSave(null);
                break;
            case R.id.action_grid_clear:
            	// This item opens a feedback dialog whose Mail button starts an email chooser with
            	// a mailto address; any failure to start the chooser is swallowed.
            	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle( "Feedback" );
                dialog.setMessage( "If you find any problem in our app, please mail us, we will surely resolve your problem!" );
                dialog.setPositiveButton( "Mail", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick( DialogInterface dialogInterface , int i ) {
                    try {
                      Intent intent = new Intent( Intent.ACTION_SENDTO );
                      intent.setData( Uri.parse( "mailto: " + "support@feedback.example" ) );
                      startActivity( Intent.createChooser( intent , "Send feedback" ) );
                    } catch ( Exception ignored ) {
                    }
                  }
                } );
                dialog.setNegativeButton("Cancel", new DismissClickListener());
                AlertDialog alert = dialog.create();
                alert.show();
                break;

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_style_ok:
                onButtonStyleOK(null);
                break;
            case R.id.action_text_ok:
                // The text menu is inflated only while a TextFragment is open, so the cast
                // matches; a null fragment shows a retry toast instead.
                TextFragment f = (TextFragment) BlenderResources.fragment;
                if (f != null) {
                    f.applyText();
                } else {
                    Toast.makeText(instance, "Please try again by closing text", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_sticker_ok:
                onButtonStickerOK(null);
                break;
        }
        return true;
    }

    @Override
    public final void onBackPressed() {
        try {
            // An open fragment takes Back first; only with none open does the activity try
            // moveTaskToBack and then run the default Back handling.
            if (BlenderResources.fragment != null) {
                closeFragment();
            } else {
                moveTaskToBack(false);
                super.onBackPressed();
            }
        } catch (Exception e) {
            
        }
    }

    public void onButtonGrid(View view) {
        // Returns early while another fragment is open, so only one editing panel is active at a
        // time; the style, sticker, text, help, random and save handlers keep the same rule.
        if (BlenderResources.fragment != null) {
            return;
        }
        try {
            menuPad.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the bar's space in the layout while the fragment is
            // shown.
            bottomBar.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            CollageFragment newFragment = new CollageFragment();
            FragmentManager sfm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = sfm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_continer, newFragment);
            // Add the transaction to the back stack under an empty name
            if (!fragmentTransaction.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            // Only the grid fragment goes on the back stack; closeFragment pops it.
            fragmentTransaction.addToBackStack("");
            fragmentTransaction.commit();
            BlenderResources.fragment = newFragment;
            // Runs the commit at once, so the fragment exists before overlays are reset and the
            // menu is rebuilt from BlenderResources.fragment.
            getSupportFragmentManager().executePendingTransactions();
            BlenderResources.deactivateOverlays();
            invalidateOptionsMenu();
        } catch (Exception e) {
            
        }
    }

    public void onButtonRandom(View view) {
        if (BlenderResources.fragment != null) {
            return;
        }
        int nextGrid;
        // Half the time this picks a grid below 256, which is a PrimaryGridView, and otherwise one
        // from 256 up, which is a SecondaryGridView.
        if (Math.random() < 0.5) {
            // Modulo 63 gives 0 to 62, the range applyGridNumber accepts for primary grids; a draw
            // of 12345 gives 12345 % 63 = 60.
            nextGrid = (int) (Math.random() * 100000) % 63;
        } else {
            // Modulo 64 plus 256 gives 256 to 319, within applyGridNumber's limit of 64 secondary
            // grids; 12345 % 64 = 57 gives 313.
            nextGrid = (int) (Math.random() * 100000) % 64 + 256;
        }
        applyGridNumber(nextGrid);
        menuPad.setVisibility(View.GONE);
    }

    public void onButtonHelpClose(View view) {
        // Hiding the help overlay lets onCreateOptionsMenu inflate items again on the rebuild
        // below.
        RelativeLayout layout = findViewById(R.id.relativeLayoutHelp);
        layout.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    public void onButtonGridItem(View view) {
    	// The button's tag must be an Integer grid number; any other tag makes the cast throw.
    	int gridNumber = (Integer) ((ImageButton) view).getTag();        
        applyGridNumber(gridNumber);
        // Closes the open fragment only after the new grid is in place.
        closeFragment();
    }

    /**
     * Same steps as onButtonGridItem, for callers that have the number but no view.
     */
    public final void selectGrid(int gridNumber) {
        applyGridNumber(gridNumber);
        closeFragment();
    }

    /**
     * Writes source as a JPEG at quality 75 to directory/filename and registers that path in
     * MediaStore, returning the new row's Uri, or null if any step throws or the insert is
     * refused.
     */
    public static Uri insertImage(final ContentResolver cr,
                                     final String title,
                                     final long dateTaken,
                                     final String directory,
                                     final String filename,
                                     final Bitmap source) {
        String filePath = directory + "/" + filename;
		File dir = new File(directory);
        try {
            // mkdirs creates any missing parent folders; its result is not checked, so a failure
            // surfaces when the file is created.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(directory, filename);
            FileOutputStream out = null;
            // createNewFile returns false when the file already exists; then no stream is opened
            // and the existing file is left as it is, but the row below is still inserted for its
            // path.
            if (file.createNewFile()) {
                out = new FileOutputStream(file);
                source.compress(Bitmap.CompressFormat.JPEG, 75, out);
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable t) {
                    
                }
            }
            // Seven is only the initial capacity; five values are stored.
            ContentValues values = new ContentValues(7);
            values.put(MediaStore.Images.Media.TITLE, title);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // DATA holds the absolute path, which ties the row to the file written above.
            values.put(MediaStore.Images.Media.DATA, filePath);
            return cr.insert(mediaImagesUri, values);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Renders the grid to a bitmap and saves it as a JPEG: from API 29 through a MediaStore row in
     * DCIM, earlier through insertImage into savePath. A share-or-close dialog follows, then the
     * interstitial if one is loaded, and any exception ends in an error toast.
     */
    @SuppressLint("SimpleDateFormat")
	public void onButtonSave(View view) {
        final Uri imageUri;
        try {
            try {
        		// Tries to remove a Temp folder under the app's pictures directory; File.delete
        		// removes a folder only when it is empty, and the result is only logged.
        		File outputDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp");
        		boolean deleted = outputDir.delete();
        		String message = deleted ? "deleteAllTempFiles: Deleted" : "deleteAllTempFiles: Not Deleted";
        		Log.i(MainActivity.class.getSimpleName(), message);

            } catch (Exception e) {
            	e.printStackTrace();
            }
            // Checked after the cleanup, so a save with a fragment open still runs the delete but
            // writes nothing.
            if (BlenderResources.fragment != null) {
                return;
            }
            menuPad.setVisibility(View.GONE);
            BlenderResources.deactivateOverlays();
            Bitmap image = null;
            // Retry with a smaller snapshot when a larger one can't be created
            for (int n = 1; n < 4; n++) {
                // The square sizes tried are 1024, 512 and 341 (1024 / 3 in integer division), and
                // the first non-null snapshot is kept.
                int targetWidth = 1024 / n;
                int targetHeight = 1024 / n;
                image = BlenderResources.listener.createSnapshot(targetWidth, targetHeight);
                WeakReference<Bitmap> w = new WeakReference<>(image);
                image = w.get();
                // If all three attempts return null, image stays null, so the compress call below
                // throws and the outer catch shows the error toast.
                if (image != null) {
                    break;
                }
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            Long now = System.currentTimeMillis();
            // The timestamp name for the pre-API-29 file, used by insertImage as both its title
            // and its file name.
            String nowString = DateFormat.format("yyyy-MM-dd_kk.mm.ss", now).toString();
            String fileName = nowString + ".jpg";

            // From API 29 the image goes through a MediaStore row with RELATIVE_PATH instead of a
            // direct file path.
            if (Build.VERSION.SDK_INT >= 29) {
                String imgName = "image_" + new SimpleDateFormat( "yyyyMMdd_HH_mm_ss" ).format(new Date()) + ".jpg";
                File file2 = new File(imgName);
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                // String.valueOf of a relative File returns imgName unchanged, so the display name
                // is just image_<time>.jpg.
                contentValues.put( MediaStore.MediaColumns.DISPLAY_NAME , String.valueOf(file2));
                contentValues.put( MediaStore.MediaColumns.MIME_TYPE , "image/jpg" );
                // RELATIVE_PATH puts the file in the shared DCIM folder.
                contentValues.put( MediaStore.MediaColumns.RELATIVE_PATH , Environment.DIRECTORY_DCIM + File.separator);
                Uri image_uri = resolver.insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                try {
                    // openOutputStream writes the JPEG bytes into the file behind the new row.
                    OutputStream out = resolver.openOutputStream(image_uri);
                    image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Deletes the half-made row so no empty entry is left in the gallery.
                    if (image_uri != null) {
                        resolver.delete(image_uri, null, null);
                    }
                    image.recycle();
                    Toast.makeText(this, "Something wrong happen, Please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The bitmap is no longer needed here; the dialog and the share intent use only
                // the Uri.
                image.recycle();


                // Asks the media scanner to index the item at imageUri.
                Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                // Copied into the final local so the dialog listeners below can capture it.
                imageUri = image_uri;
                mediaScanIntent.setData(imageUri);
                this.getApplicationContext().sendBroadcast(mediaScanIntent);

                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.share_dialog_title)
                        .setMessage(R.string.share_dialog_message)
                        .setIcon(R.mipmap.ic_launcher)
                        .setPositiveButton(R.string.share_dialog_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Shares the image by its content Uri through a chooser.
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                                share.setType("image/jpeg");
                                startActivity(Intent.createChooser(share, "Share"));
                            }
                        })
                        .setNegativeButton(R.string.share_dialog_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The MediaStore row's file: DCIM/image_<time>.jpg.
                                Toast.makeText(MainActivity.this, "Your Image is saved at " + AppUtils.getPath(MainActivity.this, imageUri), Toast.LENGTH_LONG).show();
                            }
                        }).create().show();
            }else {
                // insertImage writes the file and returns the MediaStore row, or null on any
                // failure.
                Uri insertUri = insertImage(getContentResolver(), fileName, now, savePath, fileName, image);
                // Recycled before the result is checked, since insertImage has already compressed
                // the bitmap.
                image.recycle();
                if (insertUri == null) {
                    Toast.makeText(this, "Something wrong happen, Please try again", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                imageUri = insertUri;
                mediaScanIntent.setData(imageUri);
                this.getApplicationContext().sendBroadcast(mediaScanIntent);

                new AlertDialog.Builder(this)
                        .setTitle(R.string.share_dialog_title)
                        .setMessage(R.string.share_dialog_message)
                        .setIcon(R.mipmap.ic_launcher)
                        .setPositiveButton(R.string.share_dialog_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                                share.setType("image/jpeg");
                                startActivity(Intent.createChooser(share, "Share"));
                            }
                        })
                        .setNegativeButton(R.string.share_dialog_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The path shown is the same folder and file name that insertImage
                                // was given.
                                Toast.makeText(MainActivity.this, "Your Image is saved at " + savePath + File.separator + fileName, Toast.LENGTH_LONG).show();
                            }
                        }).create().show();
            }
            CollegeApplication applicationContext = (CollegeApplication) getApplicationContext();

			// Read once into a local so the null check and the show call use the same object.
			InterstitialAd interstitialAd = this.interstitialAd;
			if (interstitialAd != null) {
				interstitialAd.show(this);
			}

        }  catch (Exception e) {
            Toast.makeText(this, "Something wrong happen, Please try again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            e.getMessage();
        }

    }

		public void onButtonHelp(View view) {
        if (BlenderResources.fragment != null) {
            return;
        }
        menuPad.setVisibility(View.GONE);
        RelativeLayout layout = findViewById(R.id.relativeLayoutHelp);
        // With help visible, the next menu rebuild leaves the options menu empty.
        layout.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    public void onButtonText(View view) {
        if (BlenderResources.fragment != null) {
            return;
        }
        // The text fragment then opens with no active overlay set.
        BlenderResources.activeOverlay = null;
        openTextFragment();
    }

    public void onButtonStyle(View view) {
        if (BlenderResources.fragment != null) {
            return;
        }
        try {
            menuPad.setVisibility(View.GONE);
            bottomBar.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            StyleFragment newFragment = new StyleFragment();
            FragmentManager sfm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = sfm.beginTransaction();
            // Added without a back-stack entry, unlike onButtonGrid; closeFragment removes it
            // directly.
            fragmentTransaction.replace(R.id.fragment_continer, newFragment);
            fragmentTransaction.commit();
            BlenderResources.fragment = newFragment;
            getSupportFragmentManager().executePendingTransactions();
            BlenderResources.deactivateOverlays();
            invalidateOptionsMenu();
        } catch (Exception e) {
            
        }
    }

    public void onButtonStyleOK(View view) {
        // OK only closes the fragment; nothing is applied in this method.
        closeFragment();
    }

    public void onButtonSticker(View view) {
        if (BlenderResources.fragment != null) {
            return;
        }
        try {
            menuPad.setVisibility(View.GONE);
            bottomBar.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            StickerFragment newFragment = new StickerFragment();
            FragmentManager sfm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = sfm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_continer, newFragment);
            fragmentTransaction.commit();
            BlenderResources.fragment = newFragment;
            getSupportFragmentManager().executePendingTransactions();
            BlenderResources.deactivateOverlays();
            invalidateOptionsMenu();
        } catch (Exception e) {
            
        }

    }

    public void onButtonStickerOK(View view) {
        closeFragment();
    }

    @SuppressLint("WrongConstant")
	public void onButtonRotate(View view) {
        // Starts the rotate service inside this package by its action name; setPackage makes the
        // intent resolve only within this app, which the platform requires for startService.
        Intent intent = new Intent("com.zentertain.service.RotateService");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    @SuppressLint("WrongConstant")
	@Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // KEYBOARDHIDDEN_UNDEFINED matches neither case and leaves the flag unchanged.
        switch (newConfig.keyboardHidden) {
            case Configuration.KEYBOARDHIDDEN_NO:
                BlenderResources.keyboardVisible = true;
                break;
            case Configuration.KEYBOARDHIDDEN_YES:
                BlenderResources.keyboardVisible = false;
                break;
        }
        // Every configuration change also starts the rotate service, as the toolbar rotate item
        // does.
        Intent intent = new Intent("com.zentertain.service.RotateService");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    public final void openTextFragment() {
        // Has no open-fragment check of its own; onButtonText makes that check before calling.
        try {
            menuPad.setVisibility(View.GONE);
            bottomBar.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment newFragment = new TextFragment();
            FragmentManager sfm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = sfm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_continer, newFragment);
            fragmentTransaction.commit();
            BlenderResources.fragment = newFragment;
            // Unlike the style and sticker openers, this one does not deactivate overlays.
            getSupportFragmentManager().executePendingTransactions();
            invalidateOptionsMenu();

        } catch (Exception ignored) {
        }


    }

    
    /**
     * Clears the open fragment, pops the top back-stack entry, and restores the bottom bar; every
     * exception is swallowed so a partly done close is silent.
     */
    public final void closeFragment() {
        try {
            BlenderResources.deactivateOverlays();
            if (BlenderResources.fragment != null) {
                FragmentManager sfm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = sfm.beginTransaction();
                // Removes the fragment from the container before the back-stack pop below.
                fragmentTransaction.remove(BlenderResources.fragment).commit();
            }
            BlenderResources.fragment = null;
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Pops the top back-stack entry, so a grid fragment added with a back-stack entry is
            // removed too.
            fragmentManager.popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            // Clears any views left in the container before hiding it.
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);
            // Shows the bottom bar again, undoing the INVISIBLE set when the fragment opened.
            bottomBar.setVisibility(View.VISIBLE);
            menuPad.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } catch (Exception ignored) {
        }
    }

    
    /**
     * Makes gridNumber the current grid: 0 to 62 use a PrimaryGridView and 256 to 319 a
     * SecondaryGridView, and when a new view is built, 63 to 255 or 320 and above throw
     * AssertionError. A matching existing view only gets the new number; otherwise a new view is
     * built, styled from BlenderResources and given the overlay container. The launch image is
     * reloaded afterwards if one was passed.
     */
    public final void applyGridNumber(int gridNumber) {
        BlenderResources.blendIndex = gridNumber;
        RelativeLayout relativeLayout = findViewById(R.id.relativeLayoutMainWork);
        // Rebuilds when there is no grid view yet or its type does not fit the range: below 256
        // needs a PrimaryGridView, 256 and up a SecondaryGridView. For example a switch from 60 to
        // 313 rebuilds, while 60 to 12 only updates the number.
        if (BlenderResources.listener == null || (BlenderResources.blendIndex < 256 && !(BlenderResources.listener instanceof PrimaryGridView)) || (BlenderResources.blendIndex >= 256 && !(BlenderResources.listener instanceof SecondaryGridView))) {
            if (BlenderResources.listener != null) {
                // The container is detached from the old grid view first, because a view that
                // still has a parent cannot be added to the new one.
                if (BlenderResources.container != null) {
                    BlenderResources.listener.removeView(BlenderResources.container);
                }
                relativeLayout.removeView(BlenderResources.listener);
            }
            GridView2 newView;
            // Grid numbers from 256 on belong to the second grid view type
            if (BlenderResources.blendIndex >= 256) {
                // newGridNumber is used only for the range check; setGridNumber below still
                // receives the full number, such as 313.
                int newGridNumber = BlenderResources.blendIndex - 256;
                if (newGridNumber >= 64) {
					throw new AssertionError();
				}
                newView = new SecondaryGridView(this);
            } else {
                if (BlenderResources.blendIndex >= 63) {
					throw new AssertionError();
				}
                newView = new PrimaryGridView(this);
            }
            BlenderResources.listener = newView;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(BlenderResources.gridWidth, BlenderResources.gridHeight);
            // -1 is RelativeLayout.TRUE, which turns the centring rule on inside the work area.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
            BlenderResources.listener.setLayoutParams(lp);
            relativeLayout.addView(BlenderResources.listener);

            BlenderResources.listener.setGridNumber(BlenderResources.blendIndex);
            BlenderResources.listener.setCornerRadious(BlenderResources.cornerRadius);
            // shadowIndex, when 0 or more, is applied as the background colour id and takes
            // precedence over selectedPattern; with both negative neither setter runs.
            if (BlenderResources.shadowIndex >= 0 ) {
            	BlenderResources.listener.setCustomBackgroundColorId(BlenderResources.shadowIndex);
            } else if (BlenderResources.selectedPattern >=0 ){
            	BlenderResources.listener.setCustomBackgroundImageId(BlenderResources.selectedPattern);
            }
            BlenderResources.listener.setCustomBorderId(BlenderResources.selectedIndex);
            // Reattaches the container that was taken off the previous view.
            if (BlenderResources.container != null) {
                BlenderResources.listener.addView(BlenderResources.container);
            }

        } else {
            BlenderResources.listener.setGridNumber(BlenderResources.blendIndex);
        }
        // Created once per activity, since onCreate and onDestroy reset it, and sized like the
        // grid.
        if (BlenderResources.container == null) {
            BlenderResources.container = new RelativeLayout(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(BlenderResources.gridWidth, BlenderResources.gridHeight);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
            BlenderResources.container.setLayoutParams(lp);
            BlenderResources.listener.addView(BlenderResources.container);
        }
        // Moves the container to the top of the grid view's children so it draws over them.
        BlenderResources.container.bringToFront();
        // Runs on every call, so each grid change reloads the launch image asynchronously through
        // FrameDownloadCallback.
        if (!fullImagePath.equals("")) {

            ImageLoader.getInstance().loadImage(fullImagePath, imageLoader, null, new FrameDownloadCallback(this));

        }

    }

    public void onPopupChange(View view) {
        menuPad.setVisibility(View.GONE);
        // The tag is the tile index set by onTileTapped; a pad without an Integer tag would make
        // the cast fail.
        int position = (Integer) menuPad.getTag();
        // Indexes outside BlenderResources.bitmaps are ignored.
        if (position >= 0 && position < BlenderResources.bitmaps.length) {
            // Reuses the empty-tile path to pick a replacement image.
            onEmptyTileTapped(position);
        }
    }

    public void onPopupCancel(View view) {
        menuPad.setVisibility(View.GONE);
    }

    public void onPopupDelete(View view) {
        menuPad.setVisibility(View.GONE);
        int position = (Integer) menuPad.getTag();
        if (position >= 0 && position < BlenderResources.bitmaps.length) {
            // Clears the tile bitmap and its stored Uri together, so the two stay in step.
            BlenderResources.listener.setTileBitmap(position, null);
            BlenderResources.uris[position] = null;
        }
    }

    @Override
    public final void onTileTapped(int index, Point position) {
        menuPad.setVisibility(View.VISIBLE);
        // The index stays on the pad for onPopupChange and onPopupDelete.
        menuPad.setTag(index);
        // For example a tap at (100, 50) on a grid at left 20 and top 300 gives margins (120,
        // 350); with a screen 1080 wide and a popup 400 wide, x is capped at 680.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the popup at the tap point offset by the grid position, clamped so it stays
        // inside the screen.
        lp.setMargins(Math.min(position.x + BlenderResources.listener.getLeft(), BlenderResources.screenWidth - popupWidth), Math.min(position.y + BlenderResources.listener.getTop(), BlenderResources.screenHeight - popupHeight), 0, 0);
        menuPad.setLayoutParams(lp);
    }

    @Override
    public final void onEmptyTileTapped(int index) {
        try {
            // The request code is the tile index plus 4096, which onActivityResult maps back to
            // the tile; tile 3 gives 4099.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, index + 4096);
        } catch (Exception e) {
            // If no app handles ACTION_PICK, falls back to viewing the internal images collection
            // with the same request code.
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/internal/images/media"));
                startActivityForResult(intent, index + 4096);
            }catch (Exception ex){
                Toast.makeText(this,"Your phone does not have any gallery APP, please download from play store", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        int index = reqCode;
        if (resultCode == RESULT_OK) {
            // Codes of 8192 and up carry a corner index and need result extras; codes 4096 to 8191
            // are tile picks from onEmptyTileTapped.
            if (index >= 4096 + 4096) {
                Uri uri = data.getData();
                if (data.getExtras() != null) {
                    int cornerIndex = index - 4096 - 4096;
                    StringBuilder sb = new StringBuilder();
                    sb.append("file://");
                    sb.append(AppUtils.getPath(this,  uri));
                    String imageString = sb.toString();
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageString, imageLoader);
                    BlenderResources.listener.setTileBitmap(cornerIndex, bitmap);
                    return;
                }
            } else if (index >= 4096) {
                int tileNumber = index - 4096;
                Uri uri2 = data.getData();
                // A missing Uri or a missing grid view ends with a toast and no change.
                if (uri2 == null || BlenderResources.listener == null) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Select image error, please check your SD card and try again!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();

                    return;
                }
				// Glide decodes the image off the main thread and SlotImageTarget places the
				// bitmap when it is ready; the Uri is stored at once, before the bitmap arrives.
				RequestManager requestManager = Glide.with(this);
				RequestBuilder<Bitmap> bitmapRequest = requestManager.asBitmap().load(uri2);
				bitmapRequest.into(new SlotImageTarget(tileNumber));
				BlenderResources.uris[tileNumber] = uri2;
                return;
            }
			// Reached for OK results with codes below 4096, and for codes of 8192 and up that come
			// without extras.
			InterstitialAd interstitialAd = this.interstitialAd;
			if (interstitialAd != null) {
				interstitialAd.show(this);
			}
        }
    }
    @Override
    public final void onDestroy() {
        // Detaches the shared container from the grid view before both statics are cleared.
        if (BlenderResources.listener != null && BlenderResources.container != null) {
            BlenderResources.listener.removeView(BlenderResources.container);
        }
        // Static references to this activity, its fragment and its views are dropped so they do
        // not outlive it; the next onCreate sets them again.
        BlenderResources.activeOverlay = null;
        BlenderResources.fragment = null;
        BlenderResources.mainActivity = null;
        BlenderResources.screenHeight = 0;
        BlenderResources.screenWidth = 0;
        BlenderResources.listener = null;
        BlenderResources.container = null;
        super.onDestroy();
    }
}
