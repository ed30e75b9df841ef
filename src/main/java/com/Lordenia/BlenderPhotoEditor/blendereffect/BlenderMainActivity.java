/*
 * Runs a photo-blending editor: the picked image sits over a background, gets a blurred edge and
 * adjustable opacity, and can take downloaded stickers and a text overlay before the layout is
 * saved or shared. Menu taps switch modes through boolean flags that resetMenu clears. The Save/Ok
 * button either commits the active mode's slider value or, with no mode active, opens the save
 * dialog. Background and sticker lists arrive through onItemsLoaded, and picked items through
 * onItemSelected. Text editing state lives in static BlenderResources fields that onCreate builds
 * and onDestroy clears. SaveImageTask renders mainEditView to JPEG through MediaStore or a plain
 * file, depending on the Android version.
 */
package com.Lordenia.BlenderPhotoEditor.blendereffect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Lordenia.BlenderPhotoEditor.R;
import com.google.android.gms.ads.AdView;

import app.editor.BlenderResources;
import app.editor.TextFragment;

import app.adapter.CategoryAdapter;
import app.adapter.OnItemSelectListener;

import app.mask.GridView2;
import mask.TextOverlayLayout;

import model.Info;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import download.DownloadListener;
import download.JsonDownloadTask;
import download.StickerDownloader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import sticker.EffectDialogClickListener;
import sticker.LayerView;
import sticker.StickerView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import utils.AppUtils;

import sticker.StickerListener;

import touch.ImageTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings("deprecation")
public class BlenderMainActivity extends FragmentActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnItemSelectListener, DownloadListener, StickerListener, GridView2.TileTapListener {
    public static final int NO_FLAGS = 0;
    public RelativeLayout mainEditView;
    public RecyclerView categoryList, subCategoryList;
    public LinearLayout blenderSlider, visibilitySlider,bottomMenu;
    public TextView saveText;
    public SeekBar seekBarForVisibility, seekBarForBorder;
    public ImageView backButton, backgroundImage;
    public ImageView selectedImage;
    public Bitmap originalBitmap = null;
    /**
     * Last committed border blur radius and image alpha. Save copies the slider value here and
     * Back sets the slider back to it, so slider moves made after the last Save are undone. The
     * defaults match the sliders' starting progress set in onCreate.
     */
    public int borderValue = 70,visibilityValue=230;
    /**
     * Each menu action clears all five mode flags through resetMenu before setting its own, so at
     * most one is true at a time. backgroundMode starts true, so until another mode is chosen Back
     * only resets the menu. stickersLoaded and bgLoaded are set before their download starts, so
     * later taps reuse the stored list instead of downloading again.
     */
    public boolean stickerMode = false, backgroundMode = true, stickersLoaded = false, bgLoaded = false, effectFlag = false, blenderFlag=false,textFlag=false;
    public ArrayList<Info> stickerList = new ArrayList<>();
    public ArrayList<Info> backgroundList = new ArrayList<>();
    /**
     * Stickers added since the last Save. Back removes exactly these from mainEditView, while Save
     * hides their controls and forgets them, which leaves them in the picture.
     */
    public ArrayList<LayerView> stickerViewMap = new ArrayList<>();
    public InterstitialAd interstitialAd;
    public AdRequest interstitialRequest = new AdRequest.Builder().build();
    public ProgressDialog progressDialog = null;
    public DisplayImageOptions imageLoader;
    public AdView adView;
    public FrameLayout fragmentContainer,frameTextView,frameAds;
    public TextView stickerText,textText,bgText,adsText;
    public TextView blenderText, effectText;
    /**
     * Content Uri of the last MediaStore row written on Android Q and later; onPostExecute shares
     * it.
     */
    public Uri shareUri;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tvSave:
                // The active mode decides what Save commits. Background and sticker modes store
                // nothing extra, the slider modes copy their seek bar into the committed value,
                // and text mode shows the text frame and applies the current fragment's text. With
                // no mode active, the save/share/add-picture dialog opens.
                if (backgroundMode || stickerMode) {
                } else if(blenderFlag){
                    borderValue= seekBarForBorder.getProgress();
                }
                else if (effectFlag) {
                    visibilityValue = seekBarForVisibility.getProgress();
                }
                else if (textFlag) {
                    frameTextView.setVisibility(View.VISIBLE);
                    // This is the static reference set by showFragment and cleared by
                    // removeFragment, so null means no text fragment is open.
                    TextFragment fragment= (TextFragment) BlenderResources.fragment;
                    if(fragment!=null){
                        fragment.applyText();
                    }
                }
                else {
                    final Dialog dialog = new Dialog(BlenderMainActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.abm_blender_save_share_add_picture);

                    TextView tvSave = (TextView) dialog.findViewById(R.id.tvSave);
                    TextView tvSaveandShare = (TextView) dialog.findViewById(R.id.tvShare);
                    TextView tvAddPicture = (TextView) dialog.findViewById(R.id.tvEffect);

                    tvSave.setOnClickListener(new BlenderEffectDialogClickListener(this,dialog));
                    tvSaveandShare.setOnClickListener(new BlenderEffectDialogAltClickListener(this,dialog));
                    tvAddPicture.setOnClickListener(new EffectDialogClickListener(this,dialog));
                    dialog.show();
                }

                // Runs after every branch: sticker handles are hidden and the list is cleared, so
                // a later Back no longer removes these stickers.
                for (int i = 0; i < stickerViewMap.size(); i++) {
                    stickerViewMap.get(i).setControlsVisibility(false);
                }
                stickerViewMap.clear();
                // resetMenu sets the label to "Ok", so "Save" has to be set after it.
                resetMenu();
                saveText.setText("Save");
                break;

            case R.id.tvBG:
                if (AppUtils.isOnline(BlenderMainActivity.this)) {
                    resetMenu();
                    // The bottom menu is hidden while the category lists are shown; resetMenu
                    // brings it back.
                    bottomMenu.setVisibility(View.GONE);
                    backgroundMode = true;
                    if (bgLoaded) {
                        showBackgroundItems(backgroundList);
                    } else {
                        // Set before the download finishes. A second tap before onItemsLoaded
                        // arrives therefore shows backgroundList as it is at that moment, which
                        // starts out empty.
                        bgLoaded = true;
                        String url = getResources().getString(R.string.url_blender);
                        String fileName = "blender.json";
                        String tag = "blender";

                        // This activity is passed as the listener. onItemsLoaded shows the list
                        // only if background or sticker mode is still active when it arrives.
                        new JsonDownloadTask(BlenderMainActivity.this, tag, url, fileName, BlenderMainActivity.this);
                    }
                }

                break;
            case R.id.tvSticker:
                if (AppUtils.isOnline(BlenderMainActivity.this)) {
                    resetMenu();
                    bottomMenu.setVisibility(View.GONE);
                    stickerMode = true;
                    if (stickersLoaded) {
                        showStickerItems(stickerList);
                    } else {
                        saveText.setText("Ok");
                        stickersLoaded = true;
                        if (AppUtils.isOnline(BlenderMainActivity.this)) {
                            String fileName = "";
                            String url = getResources().getString(R.string.url_sticker);
                            String tag = "stickers";
                            new JsonDownloadTask(BlenderMainActivity.this, tag, url, fileName, BlenderMainActivity.this);
                        }

                    }
                }

                break;
            case R.id.ivBack:
                confirmExit();
                break;

            case R.id.tvEffect:
                resetMenu();
                // Slider modes only reveal their seek bar. Changes apply live through
                // onProgressChanged and are later committed by Save or reverted by Back.
                visibilitySlider.setVisibility(View.VISIBLE);
                effectFlag = true;
                break;
            case R.id.tvBlender:
                resetMenu();
                blenderSlider.setVisibility(View.VISIBLE);
                blenderFlag = true;
                break;
            case R.id.tvText:
                resetMenu();
                // Clears the static overlay reference before a new TextFragment is shown;
                // showFragment then sets textFlag.
                BlenderResources.activeOverlay = null;
                showFragment();
                break;
            case R.id.tv_title:
                resetMenu();
                break;

            case R.id.tvAds:
                startIA(v);
                break;

            default:
                break;
        }//end of switchcase

    }

    // Shows the loaded interstitial ad, if any, and loads the next one.
    private void startIA(View v) {
        // A loaded ad is shown once, and a fresh one is requested straight away. Without a loaded
        // ad, a tap only starts loading, so the ad can appear on a later tap.
        if (interstitialAd != null) {
            interstitialAd.show(BlenderMainActivity.this);
            InterstitialAd.load(this, getString(R.string.ads_interstitial), interstitialRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load leaves the field null, so the next tap takes the load-only
                    // branch and retries.
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd adInterstitial) {
                    InterstitialAd interstitialAdd = (InterstitialAd) adInterstitial;
                    interstitialAd = interstitialAdd;
                }
            });


        } else {
            InterstitialAd.load(this, getString(R.string.ads_interstitial), interstitialRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd adInterstitial) {
                    InterstitialAd interstitialAdd = (InterstitialAd) adInterstitial;
                    interstitialAd = interstitialAdd;
                }
            });

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_blender_main);

        // Preloads the interstitial used by the ads button. The callbacks run later and only set
        // or clear interstitialAd.
        InterstitialAd.load(this, getString(R.string.ads_interstitial), interstitialRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd adInterstitial) {
                InterstitialAd interstitialAdd = (InterstitialAd) adInterstitial;
                interstitialAd = interstitialAdd;

            }
        });

        frameAds = (FrameLayout) findViewById(R.id.adView);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        frameAds.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();


        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        // The adaptive banner size takes the width in density-independent pixels, e.g. 1080 px at
        // density 2.75 gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);


        // Start loading the ad.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);



        // Options for images shown through ImageLoader in onItemSelected: ARGB_8888, a 100 ms
        // fade-in, disk caching, and scaling stretched to fit exactly.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        builder.displayer(new FadeInBitmapDisplayer(100));
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        imageLoader = builder.build();
        mainEditView = (RelativeLayout) findViewById(R.id.rlMainEditView);
        frameTextView=(FrameLayout)findViewById(R.id.flTextView);
        bottomMenu = (LinearLayout) findViewById(R.id.llBottomMenu);
        blenderSlider = (LinearLayout) findViewById(R.id.llBlenderSlider);
        visibilitySlider = (LinearLayout) findViewById(R.id.llVisibilitySlider);
        categoryList = (RecyclerView) findViewById(R.id.hlvCustomList);
        subCategoryList = (RecyclerView) findViewById(R.id.hlvSubCustomList);
        saveText = (TextView) findViewById(R.id.tvSave);
        backButton = (ImageView) findViewById(R.id.ivBack);

        bgText = (TextView) findViewById(R.id.tvBG);
        blenderText = (TextView) findViewById(R.id.tvBlender);
        effectText = (TextView) findViewById(R.id.tvEffect);
        stickerText = (TextView) findViewById(R.id.tvSticker);
        textText=(TextView)findViewById(R.id.tvText);
        adsText=(TextView)findViewById(R.id.tvAds);


        seekBarForVisibility = (SeekBar) findViewById(R.id.seekBarForVisibility);
        seekBarForBorder = (SeekBar) findViewById(R.id.seekBarForBorder);
        seekBarForVisibility.incrementProgressBy(5); // incrementing or decrementing values by 5
        // Both sliders run from 0 to 255. Visibility is used directly as image alpha, and border
        // as the blur radius in pixels.
        seekBarForVisibility.setMax(255);
        seekBarForVisibility.setProgress(230);
        seekBarForBorder.incrementProgressBy(5);
        // 70 fits within the default maximum of 100, so the progress is kept when the maximum
        // becomes 255.
        seekBarForBorder.setProgress(70);
        seekBarForBorder.setMax(255);

        LinearLayoutManager layoutManagerHorizontal = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        categoryList.setLayoutManager(layoutManagerHorizontal);
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        subCategoryList.setLayoutManager(lm);

        backButton.setOnClickListener(this);
        selectedImage = (ImageView) findViewById(R.id.ivSelectedFromGalleryOrCamera);
        backgroundImage = (ImageView) findViewById(R.id.ivBackGround);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);

        ImageTouchListener touchListener = new ImageTouchListener();

        selectedImage.setOnTouchListener(touchListener);

        bgText.setOnClickListener(this);
        blenderText.setOnClickListener(this);
        effectText.setOnClickListener(this);
        stickerText.setOnClickListener(this);
        textText.setOnClickListener(this);
        adsText.setOnClickListener(this);
        saveText.setOnClickListener(this);

        seekBarForVisibility.setOnSeekBarChangeListener(this);
        seekBarForBorder.setOnSeekBarChangeListener(this);

        // The starting alpha here and the starting border radius 70 below match the sliders'
        // initial progress, so the first slider move continues from what is on screen.
        selectedImage.setImageAlpha(230);
        backgroundImage.setImageResource(R.drawable.blender_default_bg);

        Display display1 = getWindowManager().getDefaultDisplay();
        Point size1 = new Point();
        display1.getSize(size1);
        int width = size1.x;

        String openedImageUri = getIntent().getStringExtra("blenderImagePath");
        if (openedImageUri != null && !openedImageUri.equals("")) {
            openedImageUri = "file://" + openedImageUri.replace("file:/", "");
            openedImageUri = "file://" + openedImageUri.replace("file://", "");
            // Loaded synchronously with a requested size of half the screen width on each side,
            // e.g. 540 x 540 on a 1080 px wide screen. originalBitmap is the source for every
            // later border rebuild.
            originalBitmap= ImageLoader.getInstance().loadImageSync(openedImageUri, new ImageSize(width / 2, width / 2));
            if (originalBitmap != null) {// if retrieved successfully, then make bordered image.
                selectedImage.setImageBitmap(applyBlurBorder(70));
            }
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // These statics are read by the text editing code and are reset again in onDestroy.
        BlenderResources.blenderActivity = this;
        // The text frame size below depends on screenHeight.
        BlenderResources.screenHeight = dm.heightPixels;
        BlenderResources.screenWidth = dm.widthPixels;

        // A text overlay left in the statics by an earlier instance is detached from its parents
        // before this instance checks whether to build a new one.
        if(BlenderResources.listener!=null){

                if(BlenderResources.container!=null){
                    BlenderResources.listener.removeView(BlenderResources.container);
                }
                mainEditView.removeView(BlenderResources.listener);

        }

        // The overlay is built only when no container exists, as on first launch or after
        // onDestroy has cleared it.
        if(BlenderResources.container==null) {
            BlenderResources.listener=new TextOverlayLayout(this);
            BlenderResources.container=new RelativeLayout(this);
            // size of the text area, limited by the screen height and width
            double maxSize = Math.min(BlenderResources.screenHeight * 500.0F / 800.0F, BlenderResources.screenWidth);
            // For example, with height 1920 and width 1080 the limit is min(1200, 1080) = 1080,
            // reduced to 864 on a large screen. The grid is square.
            BlenderResources.gridHeight = BlenderResources.gridWidth = (int) ((BlenderResources.isLargeScreen(this) ? 0.8 : 1.0) * maxSize);
            BlenderResources.gridSide = BlenderResources.gridWidth;
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            containerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            BlenderResources.container.setLayoutParams(containerParams);
            RelativeLayout.LayoutParams listenerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            listenerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            BlenderResources.listener.setLayoutParams(listenerParams);
            BlenderResources.listener.addView(BlenderResources.container);
            frameTextView.addView(BlenderResources.listener);
            BlenderResources.container.bringToFront();
            frameTextView.setClickable(false);
            // The text frame stays hidden until Save in text mode makes it visible.
            frameTextView.setVisibility(View.GONE);
            BlenderResources.container.bringToFront();
            fragmentContainer.setVisibility(View.VISIBLE);
        }

    }

    public void showBackgroundItems(ArrayList<Info> backgrounds) {
        backgroundList = backgrounds;
        // The adapter receives subCategoryList and this activity as the selection listener, so
        // picking an item leads to onItemSelected.
        CategoryAdapter adapter = new CategoryAdapter(getApplicationContext(), backgroundList, subCategoryList, this);//show over all backgrounds

        categoryList.setAdapter(adapter);
        categoryList.setVisibility(View.VISIBLE);
        subCategoryList.setVisibility(View.VISIBLE);
    }

    public void showStickerItems(ArrayList<Info> stickers) {
        stickerList = stickers;
        CategoryAdapter adapter = new CategoryAdapter(getApplicationContext(), stickerList, subCategoryList, this);//show over all stickers
        categoryList.setAdapter(adapter);
        categoryList.setVisibility(View.VISIBLE);
        subCategoryList.setVisibility(View.VISIBLE);
    }

    /**
     * Renders the whole layout, stickers and overlays included, into a new ARGB_8888 bitmap of the
     * layout's current size. The layout must already be measured, because a zero width or height
     * makes createBitmap throw.
     */
    public Bitmap captureLayout(RelativeLayout layout) {
        Bitmap capturedImage = null;
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = layout.getBackground();
        if (drawable != null)
            drawable.draw(canvas);
        else
            canvas.drawColor(Color.TRANSPARENT);
        layout.draw(canvas);
        capturedImage = bitmap;
        return capturedImage;
    }

    /**
     * Returns the screen to the bottom menu with no mode active: lists and sliders are hidden,
     * every mode flag is false, and the label reads "Ok". Callers that set a mode flag afterwards
     * rely on this running first.
     */
    public void resetMenu() {
        categoryList.setVisibility(View.GONE);
        subCategoryList.setVisibility(View.GONE);
        blenderSlider.setVisibility(View.GONE);
        visibilitySlider.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.VISIBLE);
        stickerMode = false;
        backgroundMode = false;
        blenderFlag = false;
        effectFlag = false;
        textFlag=false;
        saveText.setText("Ok");
    }

    /**
     * Exit needs confirmation; "No" cancels through CancelDialogListener and leaves the editor
     * open.
     */
    public void confirmExit() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(BlenderMainActivity.this);
        alertDialog.setMessage("Are you sure you want to exit?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                }).setNegativeButton("No", new CancelDialogListener());
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {

        // In background mode, Back only closes the lists through resetMenu below and never asks to
        // exit. In any other mode it undoes that mode's uncommitted work.
        if (!backgroundMode) {
            if(textFlag){
                removeFragment();
            }
           else if (stickerMode) {
                // Only stickers added since the last Save are removed, because earlier ones were
                // dropped from the list on Save.
                for (int i = 0; i < stickerViewMap.size(); i++) {
                    mainEditView.removeView(stickerViewMap.get(i));
                }
                stickerViewMap.clear();
            } else if (effectFlag) {

                // Both branches set the last committed value. setProgress fires onProgressChanged,
                // which puts the matching alpha back on screen.
                if(visibilityValue!=230){
                        seekBarForVisibility.setProgress(visibilityValue);
                }else{
                    seekBarForVisibility.setProgress(230);
                }

            } else if (blenderFlag) {
                // The same restore for the border: onProgressChanged rebuilds the bordered bitmap
                // at borderValue.
                if(borderValue!=70){
                    seekBarForBorder.setProgress(borderValue);
                }else{
                    seekBarForBorder.setProgress(70);
                }
                blenderFlag=false;
            } else {
                // With no mode active, Back asks whether to leave the editor.
                confirmExit();
            }
        }
        // resetMenu runs after this line and sets the label to "Ok", so after Back the label reads
        // "Ok".
        saveText.setText("Save");
        resetMenu();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also called when code calls setProgress, which is how Back restores the preview.
        if (seekBar.getId() == R.id.seekBarForVisibility) {
            selectedImage.setImageAlpha(progress);

        } else if (seekBar.getId() == R.id.seekBarForBorder) {
            // Each border change rebuilds a full bitmap from originalBitmap, so a drag creates one
            // new bitmap per progress step.
            selectedImage.setImageBitmap(applyBlurBorder(progress));
            selectedImage.invalidate();
        }

    } //end of onProgressChange

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Returns originalBitmap with its edges faded to transparent. An inset rectangle is drawn with
     * a blur mask, then the image is drawn over it with SRC_IN, keeping each pixel only as far as
     * the mask covers it. For a 540 x 540 image and radius 70, the rectangle spans 70 to 470 on
     * each axis and its edge is blurred by 70 px.
     */
    public Bitmap applyBlurBorder(int blurRadius) {
        if (originalBitmap == null) {
            return null;
        }
        // BlurMaskFilter needs a radius above zero, so progress 0 is treated as 1.
        if (blurRadius == 0) {
            blurRadius = 1;
        }
        Bitmap borderedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
                originalBitmap.getConfig());
        Canvas canvas = new Canvas(borderedBitmap);
        Paint blurPaint = new Paint();
        blurPaint.setAntiAlias(true);
        blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));

        Path path = new Path();
        path.moveTo(blurRadius, blurRadius);
        path.lineTo(canvas.getWidth() - blurRadius, blurRadius);
        path.lineTo(canvas.getWidth() - blurRadius, canvas.getHeight() - blurRadius);
        path.lineTo(blurRadius, canvas.getHeight() - blurRadius);
        path.lineTo(blurRadius, blurRadius);
        path.close();
        canvas.drawPath(path, blurPaint);
        // From here on, the paint keeps new pixels only where the blurred rectangle already drew,
        // scaled by its alpha.
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(originalBitmap, 0, 0, blurPaint);
        return borderedBitmap;
    }

    @Override
    public void onItemsLoaded(ArrayList<Info> listItems) {
        // Lists are routed by the mode active when they arrive; if the user has left both modes,
        // the list is not shown.
        if (backgroundMode) {
            showBackgroundItems(listItems);
        } else if (stickerMode) {
            showStickerItems(listItems);
        }

    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onItemSelected(String url) {

        if (backgroundMode) {
            // Thumbnail and full-size URLs differ only by this word, e.g. ".../small/1.png"
            // becomes ".../big/1.png". Every "small" in the URL is replaced.
            String imageUrl = url.replace("small", "big");

            ImageLoader.getInstance().displayImage(imageUrl, new ImageViewAware(backgroundImage), imageLoader, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    progressDialog.dismiss();
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // The dialog opened here is dismissed by whichever of the complete, failed or
                    // cancelled callbacks ends the load.
                    progressDialog = ProgressDialog.show(BlenderMainActivity.this, "Please wait...", "Blener image is loading from server...");
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    progressDialog.dismiss();
                }

                @Override
                public void onLoadingComplete(String json, View view, Bitmap bitmap) {
                    progressDialog.dismiss();

                }
            });
        } else if (stickerMode) {
            String stickerUrl = url.replace("small", "big");
            // This activity is passed as the StickerListener, whose addSticker places a bitmap on
            // the editor.
            new StickerDownloader().download(this, stickerUrl, this);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (requestCode == 501) {
            try {
                if (data.getData() != null) {
                    setResult(2809, data);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The static overlay views and the activity reference are detached and cleared, so a new
        // instance rebuilds them in onCreate.
        resetMenu();
        if(BlenderResources.listener!=null){

            if(BlenderResources.container!=null){
                BlenderResources.listener.removeView(BlenderResources.container);
            }
            mainEditView.removeView(BlenderResources.listener);

        }

        BlenderResources.activeOverlay = null;
        BlenderResources.fragment=null;
        BlenderResources.blenderActivity=null;
        BlenderResources.screenHeight=0;
        BlenderResources.screenWidth=0;
        BlenderResources.listener=null;
        BlenderResources.container=null;
        super.onDestroy();
    }

    @Override
    public void addSticker(Bitmap bitmap) {
        // Each sticker is added on top of mainEditView and tracked, so Back can remove it until
        // the next Save.
        StickerView sticker = new StickerView(this);
        sticker.setImageBitmap(bitmap);
        mainEditView.addView(sticker);
        stickerViewMap.add(sticker);
    }

    @Override
    public void onTileTapped(int row, Point clickedPoint) {
    }

    @Override
    public void onEmptyTileTapped(int row) {
    }

    /**
     * Saves the captured mainEditView as a JPEG at quality 90, then either shares it or shows its
     * path. The boolean given to the constructor decides which.
     */
    public final class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public String strMyImagePath;
        public ProgressDialog progressDialog;
        public boolean shareImage;
        public final BlenderMainActivity outer = BlenderMainActivity.this;


        public SaveImageTask(boolean share) {
            super();
            shareImage=share;
        }

        @Override
        public void onPreExecute() {
            // A non-cancelable dialog blocks the screen until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(new ContextThemeWrapper(
                    BlenderMainActivity.this, android.R.style.Theme_Holo_Dialog));
            progressDialog.setTitle("Saving Image");
            progressDialog.setMessage("Please wait, while image is saving");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {

            // On Android Q and later the image is written through MediaStore into DCIM, and
            // shareUri and strMyImagePath (the row's file) are set.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){


                String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
                String imageFileName = "image_" + timeStamp + ".jpg";
                ContentValues values = new ContentValues();

                ContentResolver resolver = getContentResolver();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator);
                // The row is created in DCIM before the write. shareUri and strMyImagePath come
                // from it whether or not the write below succeeds.
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                shareUri = imageUri;
                strMyImagePath = AppUtils.getPath(BlenderMainActivity.this, imageUri);

                try {
                    OutputStream fos = resolver.openOutputStream(imageUri);
                    Bitmap bitmap = captureLayout(mainEditView);
                    bitmap .compress(Bitmap.CompressFormat.JPEG, 90,fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }else {
                // Before Q, the image goes into a folder named after the app in external storage,
                // and the media scanner is then told about it so galleries list it.
                File sdCard = Environment.getExternalStorageDirectory();
                File dir = new File(sdCard.toString() + File.separator
                        + BlenderMainActivity.this.getResources().getString(R.string.app_name));
                dir.mkdirs();
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
                File sdImageMainDirectory = new File(dir, "Frame_" + timeStamp + ".png");
                strMyImagePath = sdImageMainDirectory.getAbsolutePath();
                FileOutputStream bos;
                // Names have one-second resolution, so a second save within the same second
                // replaces the first file.
                if (sdImageMainDirectory.exists()) {
                    sdImageMainDirectory.delete();
                }

                try {
                    bos = new FileOutputStream(sdImageMainDirectory);
                    Bitmap bitmap = captureLayout(mainEditView);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                    bos.flush();
                    bos.close();
                    MediaScannerConnection.scanFile(
                            BlenderMainActivity.this, new String[]{strMyImagePath},
                            new String[]{"image/png"}, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only this branch reports a failure to the user. It posts to the UI thread
                    // because doInBackground runs off it.
                    runOnUiThread(new BlenderEffectErrorRunnable(this));
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            progressDialog.dismiss();
            // Sharing needs a content Uri: on Q and later the MediaStore Uri, before Q one from
            // FileProvider for the saved file. The grant flags let the chosen app read it.
            if(shareImage){
                Uri shareIntentUri=null;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    shareIntentUri =shareUri;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_STREAM, shareIntentUri);
                    intent.putExtra(Intent.EXTRA_TEXT, "image");
                    startActivity(Intent.createChooser(intent, "Share  Image"));
                }else {
                    shareIntentUri =FileProvider.getUriForFile(BlenderMainActivity.this, "com.Lordenia.BlenderPhotoEditor.easyphotopicker.fileprovider", new File(strMyImagePath));
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_STREAM, shareIntentUri);
                    intent.putExtra(Intent.EXTRA_TEXT, "image");
                    startActivity(Intent.createChooser(intent, "Share Blender Image"));
                }

            }
            else{
                Toast.makeText(BlenderMainActivity.this,"Image is saved at "+ strMyImagePath, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }

    }

//--------------------------------------------------------------------------------
    //Fragment operations


    public void showFragment() {
        try {
            // textFlag is set first, so Save and Back treat the screen as text mode even if the
            // transaction below fails.
            textFlag=true;
            fragmentContainer.setVisibility(View.VISIBLE);

            TextFragment fragmentT = new TextFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.fragment_continer, fragmentT);
            ft.commit();
            // Stored statically so that Save in text mode can call applyText on this fragment.
            BlenderResources.fragment=fragmentT;

            // Runs the commit now, so the fragment is attached before the method returns.
            getSupportFragmentManager().executePendingTransactions();

        } catch (Exception ex) {
        }
    }
    public void removeFragment() {
        try {
            // Removes the text fragment, then empties and hides its container. Any exception is
            // swallowed, so Back still goes on to resetMenu.
            BlenderResources.deactivateOverlays();
            if(BlenderResources.fragment!=null){
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transition = manager.beginTransaction();
                transition.remove(BlenderResources.fragment).commit();
            }
            BlenderResources.fragment=null;
            FragmentManager flag = getSupportFragmentManager();

            flag.popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);
            invalidateOptionsMenu();

        } catch (Exception ex) {
        }
    }
    //----------------------------------------------------------------------------------------------------------------


}
