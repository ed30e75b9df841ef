/*
 * Builds a picture-in-picture editor screen: a photo is cut to a frame mask, the mask's opaque
 * parts are erased from that cutout, and the result is shown with a frame image and a separate
 * foreground image. onCreate wires the views and ads, then builds the starting composite from
 * intent extras. Picker and download results feed applyFrameResources, updateComposite or
 * showPipFromUrls, which share pipBitmap, transformedBitmap and resultBitmap and replace them in
 * place. Save and share run saveScreenshot in a background task, which renders the capture layout
 * to a JPEG in shared storage. onDestroy detaches and recycles the shared bitmaps.
 */
package com.Lordenia.BlenderPhotoEditor.effect.pip;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import com.Lordenia.BlenderPhotoEditor.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import androidx.appcompat.app.AppCompatActivity;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import callback.PipItemListener;

import model.PipImage;

import pip.PipCategoryAdapter;

import touch.ImageTouchListener;

import utils.AppUtils;

public class PIPActivity extends AppCompatActivity implements PipItemListener, View.OnClickListener {

    public ImageLoader imageLoader;
    /**
     * pipUri is the photo that updateComposite composites. selectedUri is the foreground picked
     * for movieImageView. shareUri is set by saveScreenshot on Android 10 and later, and
     * ShareImageTask reads it.
     */
    public Uri pipUri, selectedUri, shareUri;

    public ImageView movieImageView, frameImageView, resultImageView, downloadImageView;
    public Typeface typeface;
    public TextView saveButton, shareButton, changeFgButton, backButton;
    public Bitmap pipBitmap, transformedBitmap, resultBitmap;
    /**
     * maskResId and frameResId start at zero and hold the drawables last applied, so
     * applyFrameResources can skip a repeat. pickerMode 30 sends picker results to the composite;
     * any other value, such as 40 from the change-foreground button, sends them to the foreground
     * view.
     */
    public int maskResId, frameResId, pipImageCount = 0, screenWidth = 0,pickerMode;
    /**
     * Decode target for the composite loads: a square of screen width, e.g. 1080 x 1080 on a
     * screen 1080 pixels wide.
     */
    public ImageSize imageSize;
    public boolean isContentUri = false;
    public String pipImagePath = "";
    public ArrayList<PipImage> pipImages;
    // for Ads View
    public FrameLayout adContainer;
    public AdView adView;
    /**
     * Null until the load callback in onCreate supplies an ad, and set back to null if loading
     * fails; every show call checks for null first.
     */
    public InterstitialAd interstitialAd = null;
    public RecyclerView imagesRecycler;
    /**
     * Used for the interstitial load; the banner builds its own request in onCreate.
     */
    public AdRequest adRequest=      new AdRequest.Builder().build();

    public PIPActivity() {
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Renders the capture layout into a bitmap of its current size and writes it as a quality-100
     * JPEG. On Android 10 (Q) and later it inserts a MediaStore row under DCIM, keeps that row's
     * URI in shareUri and streams into it. On earlier versions it writes pip_<millis>.jpg into a
     * folder named after the app at the external storage root. It returns the written file, or
     * null when a step inside the try blocks throws; the tasks report null as an error.
     */
    public static File saveScreenshot(PIPActivity activity) {
        Calendar c = Calendar.getInstance();
        //----------Code to take Screenshot and Save to SDcard Directory----------------//
        RelativeLayout mView = (RelativeLayout) activity.findViewById(R.id.rlCaptureView);
        // RGB_565 has no alpha, so the saved image has no transparency; the layout must already be
        // measured, since createBitmap rejects a zero width or height.
        Bitmap mBitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.RGB_565);
        Canvas mCanvas = new Canvas(mBitmap);
        mView.draw(mCanvas);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Names follow pip_yyyyMMdd_HH_mm_ss.jpg, so two saves in the same second ask for the
            // same display name.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
            String formattedDate = df.format(new Date());
            String s = "pip_" + formattedDate + ".jpg";
            File f = new File(s);
            ContentResolver resolver = activity.getContentResolver();

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, String.valueOf(f));
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator);
            final Uri contentUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // Stored on the activity because ShareImageTask needs this content URI, while this
            // method returns a File.
            activity.shareUri = contentUri;
            File screenshot = new File(String.valueOf(contentUri));
            try {
                final String path = screenshot.getPath();

                MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
                OutputStream outStream = resolver.openOutputStream(contentUri);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
                // the row's file, which the save message names
                return new File(AppUtils.getPath(activity, contentUri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                File mPath = Environment.getExternalStorageDirectory();
                File folder = new File(mPath.getAbsolutePath() + "/" + activity.getString(R.string.app_name) + "/");
                folder.mkdirs();
                // A millisecond timestamp keeps the names of separate saves apart.
                String mydate = String.valueOf(c.getTimeInMillis());
                String name = "pip_" + mydate + ".jpg";
                File imageFile = new File(folder, name);
                final String path = imageFile.getPath();
                // Tell the media scanner about the new file
                MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
                FileOutputStream outStream = new FileOutputStream(imageFile);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
                return imageFile;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Redraws the composite from pipUri with the current mask and frame ids. The frame drawable
     * goes to frameImageView and the mask is decoded synchronously. A new RGB_565 result of the
     * mask's size is created, and the photo is reloaded and cut to the mask. The mask is then
     * drawn over it with DST_OUT. The result reaches resultImageView only when transformedBitmap
     * already exists from an earlier composite. Exceptions are printed and swallowed.
     */
    public final void updateComposite() {
        try {
            imageLoader.displayImage("drawable://" + frameResId, frameImageView, imageSize);
            Bitmap result = imageLoader.loadImageSync("drawable://" + maskResId, imageSize);

            if (resultBitmap != null && resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }

            resultBitmap = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.RGB_565);
            if (!pipUri.equals("")) {
                Canvas canvas = new Canvas(resultBitmap);

                // Use an xfermode so that the mask windows "shine" through the frame to reveal the FG
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_OUT scales the destination by one minus the source alpha. Opaque mask pixels
                // erase the photo, transparent windows leave it visible, and a half-opaque edge
                // keeps half of it.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

                // Draw BG through mask
                if (pipBitmap != null && !pipBitmap.isRecycled()) {
                    // The old photo bitmap is recycled before the field is overwritten, so its
                    // pixels are freed at once.
                    pipBitmap.recycle();
                }
                pipBitmap = imageLoader.loadImageSync(String.valueOf(pipUri), imageSize);
                if (transformedBitmap != null) {
                    if (!transformedBitmap.isRecycled()) {
                        transformedBitmap.recycle();
                    }
                    // The cutout comes from the photo just loaded and the mask, and is drawn at
                    // the canvas origin beneath the mask.
                    transformedBitmap = PipBitmaps.cropToMask(pipBitmap, result);

                    canvas.drawBitmap(transformedBitmap, 0, 0, null);
                    canvas.drawBitmap(result, 0, 0, paint);

                    paint.setXfermode(null);
                    // FIT_XY stretches the result to fill the view; showPipFromUrls uses
                    // CENTER_INSIDE instead.
                    resultImageView.setImageBitmap(resultBitmap);
                    resultImageView.invalidate();
                    resultImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
            // The mask bitmap is needed only for drawing, so it is recycled once the composite is
            // done.
            result.recycle();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Switches to a new mask and frame drawable and rebuilds the composite from pipImagePath. It
     * returns at once when both ids match the stored ones. The result is ARGB_8888 at the mask's
     * decoded size. pipBitmap is loaded only while it is null and is then reused. The cutout is
     * rebuilt only when recreateCutout is true; otherwise the existing transformedBitmap is drawn
     * under the new mask.
     */
    public final void applyFrameResources(int mask, int frame, boolean recreateCutout) {
        if (maskResId == mask && frameResId == frame) {
            return;
        }

        try {
            // The ids are stored before loading, so a pair whose load fails still counts as
            // applied and is skipped on the next identical call.
            maskResId = mask;
            frameResId = frame;

            imageLoader.displayImage("drawable://" + frameResId, frameImageView, imageSize);
            Bitmap result = imageLoader.loadImageSync("drawable://" + maskResId, imageSize);
            if (resultBitmap != null && resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }

            resultBitmap = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);

            if (!pipImagePath.equals("")) {
                Canvas canvas = new Canvas(resultBitmap);

                // Use an xfermode so that the mask windows "shine" through the frame to reveal the FG
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

                // Draw BG through mask
                if (pipBitmap == null) {
                    pipBitmap = imageLoader.loadImageSync("file://" + pipImagePath, imageSize);
                }

                if (recreateCutout) {
                    if (transformedBitmap != null && !transformedBitmap.isRecycled()) {
                        transformedBitmap.recycle();
                    }
                    transformedBitmap = PipBitmaps.cropToMask(pipBitmap, result);
                }

                // Precondition: when recreateCutout is false, an earlier call must already have
                // produced transformedBitmap.
                canvas.drawBitmap(transformedBitmap, 0, 0, null);
                canvas.drawBitmap(result, 0, 0, paint);

                paint.setXfermode(null);

                resultImageView.setImageBitmap(resultBitmap);
                resultImageView.invalidate();
                resultImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            result.recycle();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Shows a downloaded frame pair. Both URLs are resolved to files in the image loader's disk
     * cache: the originalUrl file goes to frameImageView and the thumbUrl file serves as the mask.
     * The cutout is always rebuilt from pipBitmap, which is loaded from pipImagePath if still
     * null, and the result is shown CENTER_INSIDE. Any exception while resolving, loading or
     * drawing ends in a short toast.
     */
    public final void showPipFromUrls(String originalUrl, String thumbUrl) {
        try {
            imageLoader.displayImage("file://" + imageLoader.getDiskCache().get(originalUrl).getAbsolutePath(), frameImageView, imageSize);
            Bitmap result = imageLoader.loadImageSync("file://" + imageLoader.getDiskCache().get(thumbUrl).getAbsolutePath(), imageSize);
            if (resultBitmap != null && resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }

            resultBitmap = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
            if (!pipImagePath.equals("")) {
                Canvas canvas = new Canvas(resultBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                if (pipBitmap == null) {
                    pipBitmap = imageLoader.loadImageSync("file://" + pipImagePath, imageSize);
                }
                transformedBitmap = PipBitmaps.cropToMask(pipBitmap, result);
                canvas.drawBitmap(transformedBitmap, 0, 0, null);
                canvas.drawBitmap(result, 0, 0, paint);
                paint.setXfermode(null);
                resultImageView.setImageBitmap(resultBitmap);
                resultImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                resultImageView.invalidate();
                if (!result.isRecycled()) {
                    result.recycle();
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Problem with this PIP Image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 98:
                    refreshPipList();
                    showPipFromUrls(data.getStringExtra("original_url"), data.getStringExtra("thumb_url"));
                    return;
                case 99:
                    // pickerMode 30 makes the pick the main photo. The change-foreground button
                    // sets 40, so its picks go to movieImageView.
                    if (pickerMode==30) {
                        pipUri = data.getData();
                        updateComposite();
                        updateComposite();
                    }else{
                        selectedUri = data.getData();

                        if (isContentUri) {
                            movieImageView.setImageBitmap(imageLoader.loadImageSync(String.valueOf(selectedUri), imageSize));
                        } else {
                            movieImageView.setImageBitmap(imageLoader.loadImageSync("file://" + selectedUri, imageSize));
                        }
                    }
                    if (interstitialAd!=null){
                        interstitialAd.show(PIPActivity.this);
                    }
                    return;
                case 100:
                    if (pickerMode==30) {
                        pipUri = data.getData();
                        updateComposite();
                        updateComposite();
                    }else{
                        selectedUri = data.getData();
                        if (isContentUri) {
                            movieImageView.setImageBitmap(imageLoader.loadImageSync(String.valueOf(selectedUri), imageSize));
                        } else {
                            movieImageView.setImageBitmap(imageLoader.loadImageSync("file://" + selectedUri, imageSize));
                        }
                    }
                    return;
                case 101:
                    showPipFromUrls(data.getStringExtra("original_url"), data.getStringExtra("thumb_url"));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.backButton) {
            finish();
        } else if (v == this.saveButton) {
            new SaveImageTask().execute();
        } else if (v == this.shareButton) {
            new ShareImageTask().execute();
        } else if (v == this.changeFgButton) {
            pickerMode=40;
            isContentUri = true;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Choose a Picture"), 99);
        } else if (v == this.downloadImageView) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            @SuppressLint("MissingPermission")
            boolean isConnected = connectivityManager.getActiveNetworkInfo() != null;
            if (isConnected) {
                Intent intent = new Intent(this, CategoryPIPImagesActivity.class);
                intent.putExtra("pipImagePath", pipImagePath);
                startActivityForResult(intent, 98);
                return;
            }
            Toast.makeText(this, "No internet connection found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_selected_pip);
        MobileAds.initialize(this, new PIPActivityNoOpCallback());
        adContainer = findViewById(R.id.adView);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner)); // Setup the unit id
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Adaptive banners take a width in dp: e.g. 1080 px at density 2.75 gives 392.7, truncated
        // to 392 dp.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        adView.setAdSize(adSize); // Setup the advertisement unit size
        adView.loadAd(adRequest);
        Display display1 = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display1.getSize(size);
        this.screenWidth = size.x;
        // Square decode target for the composite methods; the previews below use half or a fifth
        // of this width.
        this.imageSize = new ImageSize(this.screenWidth, this.screenWidth);
        this.imagesRecycler = findViewById(R.id.horizontalRecyclerView);
        this.resultImageView = findViewById(R.id.imageview_id);
        this.downloadImageView = findViewById(R.id.ivDownload);
        this.movieImageView = findViewById(R.id.iv_mov);
        this.frameImageView = findViewById(R.id.mFrameIv);
        this.backButton = findViewById(R.id.btnBack);
        this.saveButton = findViewById(R.id.btnSave);
        this.shareButton = findViewById(R.id.btnShare);
        this.changeFgButton = findViewById(R.id.tvChangeFG);
        RelativeLayout captureLayout = findViewById(R.id.rlCaptureView);
        this.backButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.changeFgButton.setOnClickListener(this);
        this.downloadImageView.setOnClickListener(this);
        this.typeface = Typeface.createFromAsset(getAssets(), "Helvetica.ttf");
        this.saveButton.setTypeface(this.typeface, Typeface.NORMAL);
        this.shareButton.setTypeface(this.typeface, Typeface.NORMAL);
        this.changeFgButton.setTypeface(this.typeface, Typeface.NORMAL);
        movieImageView.setOnTouchListener(new ImageTouchListener());
        // Loads asynchronously; until onAdLoaded runs, interstitialAd stays null and show calls
        // are skipped.
        InterstitialAd.load(this, getString(R.string.ads_interstitial), this.adRequest, new InterstitialAdLoadCallback() {
            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                PIPActivity.this.interstitialAd = null;
            }

            @Override
            public final void onAdLoaded(InterstitialAd object) {
                InterstitialAd interstitialAd1 = (InterstitialAd) object;
                PIPActivity.this.interstitialAd = interstitialAd1;

            }
        });
        Intent intent = getIntent();
        pipImagePath = intent.getStringExtra("pipImagePath");
        if (!(pipImagePath == null || pipImagePath.equals(""))) {
            pipImagePath = pipImagePath.replace("file://", "");
            pipUri = Uri.parse("file://" + pipImagePath);
            selectedUri = Uri.parse("file://" + pipImagePath);
            // Foreground preview decoded at half the screen width, e.g. 540 x 540 on a screen 1080
            // pixels wide.
            this.movieImageView.setImageBitmap(this.imageLoader.loadImageSync("file://" + pipImagePath, new ImageSize(this.screenWidth / 2, this.screenWidth / 2)));


            String originalUrl = intent.getStringExtra("original_url");
            String thumbUrl = intent.getStringExtra("thumb_url");
            // A missing or empty URL falls back to the bundled first frame with a fresh cutout; a
            // downloaded pair is used only when both URLs are non-empty.
            if (originalUrl == null || thumbUrl == null || originalUrl.equals("") || thumbUrl.equals("")) {
                applyFrameResources(R.drawable.frame_1_mask, R.drawable.frame_1, true);
            } else {
                showPipFromUrls(originalUrl, thumbUrl);
            }
        }
        refreshPipList();
        File mediaStorageDir = null;
        if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) != null) {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name) + File.separator + "temp");
            if (!(mediaStorageDir.exists() || mediaStorageDir.mkdirs())) {
                mediaStorageDir = Environment.getExternalStorageDirectory();
            }
        } else {
            mediaStorageDir = Environment.getExternalStorageDirectory();
        }
    }

    /**
     * Reloads the saved PIP entries from the Paper store under the key pip_images and rebinds a
     * horizontal list to them; a missing key gives an empty list. Thumbnails are requested at a
     * fifth of the screen width, e.g. 216 px on a screen 1080 pixels wide. onCreate calls it, and
     * so does a result with code 98.
     */
    public final void refreshPipList() {
        this.imagesRecycler.setHasFixedSize(true);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL; false keeps the normal item order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 0, false);
        this.imagesRecycler.setLayoutManager(layoutManager);
        this.pipImages = Paper.book().read("pip_images");
        if (this.pipImages == null) {
            this.pipImages = new ArrayList();
        }
        this.pipImageCount = this.pipImages.size();
        this.imagesRecycler.setAdapter(new PipCategoryAdapter(this.pipImages, this, new ImageSize(this.screenWidth / 5, this.screenWidth / 5)));
    }

    @Override
    public final void onDestroy() {
        resultImageView.setImageBitmap(null);
        frameImageView.setImageBitmap(null);
        movieImageView.setImageBitmap(null);
        if (transformedBitmap != null && !transformedBitmap.isRecycled()) {
            transformedBitmap.recycle();
        }
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
        }
        if (pipBitmap != null && !pipBitmap.isRecycled()) {
            pipBitmap.recycle();
            pipBitmap = null;
        }
        System.gc();
        super.onDestroy();
    }

    /**
     * Saves the current composite off the main thread behind a progress dialog, then reports the
     * saved path or an error in a toast. savedFile carries saveScreenshot's result from
     * doInBackground to onPostExecute.
     */
    public final class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public File savedFile;
        public ProgressDialog progressDialog;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = ProgressDialog.show(PIPActivity.this, "Please wait...", "Saving Image...");
        }

        @Override
        public final Void doInBackground(Void... params) {
            this.savedFile = PIPActivity.saveScreenshot(PIPActivity.this);
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            Toast toast;
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            if (this.savedFile != null) {
                toast = Toast.makeText(PIPActivity.this, "Image Saved at " + this.savedFile.getAbsolutePath(), Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(PIPActivity.this, "An error occured while saving an Image, please try again", Toast.LENGTH_SHORT);
            }
            toast.show();

        }
    }


    /**
     * Saves like SaveImageTask, then opens a share chooser. On Android 10 and later it shares
     * shareUri, the MediaStore URI that saveScreenshot stored, with read and write grants. Earlier
     * versions wrap the saved file in a FileProvider URI with a read grant. A loaded interstitial
     * is shown afterwards whether or not saving succeeded.
     */
    public final class ShareImageTask extends AsyncTask<Void, Void, Void> {
        public File savedFile;
        public ProgressDialog progressDialog;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = ProgressDialog.show(PIPActivity.this, "Please wait...", "Create Image for share...");
        }

        @Override
        public final Void doInBackground(Void... params) {
            this.savedFile = PIPActivity.saveScreenshot(PIPActivity.this);
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            if (this.savedFile != null) {
                Intent shareIntent;
                Uri screenshotUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    shareIntent.setType("*/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "image");
                    startActivity(Intent.createChooser(shareIntent, "Share  Image"));
                } else {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    // The authority must match a provider declared in the manifest, or
                    // getUriForFile throws.
                    screenshotUri = FileProvider.getUriForFile(PIPActivity.this, "com.Lordenia.BlenderPhotoEditor.easyphotopicker.fileprovider", this.savedFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    startActivity(Intent.createChooser(shareIntent, "Share image using"));
                }
            } else {
                Toast.makeText(PIPActivity.this, "An error occured while sharing, please try again", Toast.LENGTH_SHORT).show();
            }
            if (interstitialAd != null) {
                interstitialAd.show(PIPActivity.this);
            }

        }
    }
}
