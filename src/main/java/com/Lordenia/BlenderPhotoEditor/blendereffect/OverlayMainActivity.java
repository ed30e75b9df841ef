/*
 * An editing screen that layers a downloaded overlay image, stickers and text over a picture
 * passed in the launching intent, then saves or shares the composed view. Button taps in onClick
 * first call resetPanels, which clears the four mode flags, and then set one of them: overlay,
 * sticker, opacity or text fragment. onBackPressed, Save and the download callback onItemsLoaded
 * all branch on those flags. Item lists come back from JsonDownloadTask through onItemsLoaded, and
 * a picked item reaches onItemSelected, which either loads the full overlay into overlayImage or
 * downloads a sticker that ends up in addSticker. Text editing state lives in static
 * BlenderResources fields, which onCreate sets up and onDestroy clears. SaveImageTask renders
 * editView with createLayoutBitmap, writes it to MediaStore or external storage, and then shares
 * the file or shows its path.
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import app.editor.TextFragment;
import app.editor.BlenderResources;

import app.adapter.OnItemSelectListener;
import app.adapter.CategoryAdapter;
import app.mask.GridView2;
import mask.TextOverlayLayout;
import model.Info;
import sticker.EffectDialogClickListener;
import sticker.LayerView;
import sticker.StickerListener;
import sticker.StickerView;
import touch.ImageTouchListener;
import utils.AppUtils;

import download.DownloadListener;
import download.JsonDownloadTask;
import download.StickerDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as its own listener for clicks, the opacity seek bar, category picks, list downloads,
 * stickers and grid taps; the two grid-tap callbacks do nothing.
 */
public class OverlayMainActivity extends FragmentActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        OnItemSelectListener, DownloadListener, StickerListener, GridView2.TileTapListener {

    public static final int DEFAULT_CODE = 0;
    public RelativeLayout editView;
    public LinearLayout bottomMenu, opacityLayout;
    public SeekBar opacitySeekBar;
    public RecyclerView customList;
    public ImageView overlayImage, backButton;
    public TextView saveButton, overlayButton, opacityButton, stickerButton, textButton, adsButton;
    public DisplayImageOptions displayOptions;
    public FrameLayout fragmentContainer;
    public FrameLayout adContainer, textContainer;
    public RecyclerView subCustomList;
    public AdView bannerAdView;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;

    /**
     * resetPanels clears stickerMode, overlayMode, opacityMode and fragmentOpen, and each button
     * sets its own flag after that call. overlayMode starts true, so the overlay load begun in
     * onCreate takes the overlay branch of onItemSelected. The two loaded flags decide whether a
     * tap reuses the cached list or downloads it again.
     */
    public boolean stickerMode = false, overlayMode = true, stickersLoaded = false, overlaysLoaded = false,  fragmentOpen = false, opacityMode = false;
    /**
     * Last downloaded lists, reused while the matching loaded flag is set.
     */
    public ArrayList<Info> stickers = new ArrayList<Info>();
    public ArrayList<Info> overlays = new ArrayList<Info>();
    /**
     * Stickers added since the last Save or back press. Back removes them from editView, while
     * Save only hides their controls and forgets them, so they stay in the picture.
     */
    public ArrayList<LayerView> layers = new ArrayList<LayerView>();
    public ImageView selectedImage;
    /**
     * Loading dialog for the overlay image, created in onLoadingStarted inside onItemSelected.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Builds the request that every interstitial load reuses; the banner in onCreate builds its
     * own local request.
     */
    public OverlayMainActivity() {
        AdRequest.Builder AdRequestBuilder = new AdRequest.Builder();
        adRequest = AdRequestBuilder.build();
    }

    /**
     * Handles a picked thumbnail URL according to the current mode; when neither overlay nor
     * sticker mode is set, it does nothing.
     */
    @Override
    public void onItemSelected(String url) {
        if (overlayMode) {
            // The thumbnail URL becomes the full image URL; for example .../Magic/small/1.jpg
            // becomes .../Magic/full/1.png, which is loaded into overlayImage with displayOptions.
            url = url.replace("small", "full");
            url = url.replace(".jpg", ".png");
            // Each callback other than onLoadingStarted dismisses progressDialog, so it must run
            // first. Otherwise progressDialog is still null and the dismiss throws.
            ImageLoader.getInstance().displayImage(url,
                    new ImageViewAware(overlayImage),
                    displayOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            OverlayMainActivity.this.progressDialog.dismiss();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            OverlayMainActivity.this.progressDialog.dismiss();
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            OverlayMainActivity.this.progressDialog = ProgressDialog.show(OverlayMainActivity.this, "Please wait...", "Loading overlay...");
                            OverlayMainActivity.this.progressDialog.setCancelable(true);
                        }

                        @Override
                        public void onLoadingComplete(String str, View view, Bitmap bitmap) {
                            OverlayMainActivity.this.progressDialog.dismiss();
                        }
                    });

        } else if (stickerMode) {
            // Sticker thumbnails map to their large form by swapping small for big, and this
            // activity is passed as the listener for the download result.
            final String path = url.replace("small", "big");
             new StickerDownloader().download(OverlayMainActivity.this, path, this);
            
        }

    }

    /**
     * Removes the text fragment, pops the top back-stack entry and hides the container. Any
     * exception is swallowed, so a partial close leaves no trace.
     */
    public void closeEditFragment() {
        try {
            // BlenderResources.deactivateOverlays runs before any fragment work, so it still runs
            // when no fragment is stored.
            BlenderResources.deactivateOverlays();
            if (BlenderResources.fragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(BlenderResources.fragment).commit();
            }
            // Cleared even when there was no fragment, so Save afterwards finds none to call
            // applyText on.
            BlenderResources.fragment = null;
            final FragmentManager fm = getSupportFragmentManager();
            // Pops the top back stack entry.
            fm.popBackStack();
            // Carries out the remove and the pop now rather than on a later main-loop pass, so the
            // container can be emptied and hidden straight after.
            getSupportFragmentManager().executePendingTransactions();

            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } catch (Exception e) {

        }
    }

    /**
     * Shows fragment_continer and replaces its content with a new TextFragment, which is kept in
     * BlenderResources.fragment so closeEditFragment and Save can reach it. fragmentOpen is set
     * first, so Save calls applyText and back closes the fragment; it stays set even if a later
     * step throws, because any exception is swallowed.
     */
    public void openTextFragment() {
        try {
            fragmentOpen = true;

            fragmentContainer.setVisibility(View.VISIBLE);
            final TextFragment fragment = new TextFragment();

            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();

            ft.replace(R.id.fragment_continer, fragment);
            ft.commit();

            BlenderResources.fragment = fragment;

            // Commits the replace at once, so the fragment is attached before this method returns.
            getSupportFragmentManager().executePendingTransactions();

        } catch (Exception e) {

        }

    }

    /**
     * Back never leaves the screen directly. In overlay or opacity mode it only closes the panel;
     * in sticker mode it also removes the stickers added this session; with the text fragment open
     * it closes it; only with no mode set does it ask to exit. Every path ends by restoring the
     * Save label and the bottom menu.
     */
    @Override
    public void onBackPressed() {
        if (!overlayMode && !opacityMode) {
            if (stickerMode) {
                // Takes each tracked sticker view off the canvas; layers is emptied afterwards, so
                // a second back finds none.
                for (int i = 0; i < layers.size(); i++) {
                    editView.removeView(layers.get(i));
                }
                layers.clear();
            } else if (fragmentOpen) {
                closeEditFragment();
            } else {
                confirmExit();
            }
        }

        saveButton.setText("Save");
        resetPanels();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvOverlay:
                // overlaysLoaded is set only once a non-empty overlay list is shown, so a failed or
                // dropped download is retried on the next tap.
                if (AppUtils.isOnline(OverlayMainActivity.this)) {
                    // resetPanels clears overlayMode, so the flag is set again after it;
                    // onItemsLoaded needs the flag to route the downloaded list here.
                    resetPanels();
                    bottomMenu.setVisibility(View.GONE);
                    saveButton.setText("Ok");
                    overlayMode = true;
                    if (overlaysLoaded) {
                        showOverlays(overlays);
                    } else {
                        if (AppUtils.isOnline(this)) {
                            String url = getResources().getString(R.string.url_overlay);
                            // JsonDownloadTask starts its download when built. Results come back
                            // through onItemsLoaded, which uses the current mode.
                            final JsonDownloadTask asyncTask = new JsonDownloadTask(OverlayMainActivity.this, "overlay", url, "overlay.json", this);
                        }
                    }
                }
                break;
            case R.id.tvAds:
                // Shows a ready interstitial and at once starts loading the next one. With none
                // ready it only loads, so a later tap can show it. A failed load leaves the field
                // null, so the following tap tries again.
                InterstitialAd interstitial = this.interstitialAd;
                if (this.interstitialAd != null) {
                    interstitial.show(OverlayMainActivity.this);
                    InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            OverlayMainActivity.this.interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd obj) {
                            InterstitialAd interstitialAd = (InterstitialAd) obj;
                            OverlayMainActivity.this.interstitialAd = interstitialAd;
                        }
                    });
                } else {
                    InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            OverlayMainActivity.this.interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd obj) {
                            InterstitialAd interstitialAd = (InterstitialAd) obj;
                            OverlayMainActivity.this.interstitialAd = interstitialAd;
                        }
                    });

                }

                break;
            case R.id.tv_title:
                // Sets the label to Ok and then shares tvBG's reset, which leaves no mode set.
                saveButton.setText("Ok");
                // falls through
            case R.id.tvBG:
                resetPanels();
                break;
            // activeOverlay is cleared before the fragment opens. resetPanels must run before
            // openTextFragment, because it clears the fragmentOpen flag that openTextFragment
            // sets.
            case R.id.tvText:
                resetPanels();
                saveButton.setText("Ok");
                resetPanels();
                BlenderResources.activeOverlay = null;
                openTextFragment();
                break;
            case R.id.tvSticker:
                if (AppUtils.isOnline(OverlayMainActivity.this)) {
                    resetPanels();
                    bottomMenu.setVisibility(View.GONE);
                    saveButton.setText("Ok");
                    stickerMode = true;
                    // Unlike overlaysLoaded, stickersLoaded is set in loadStickers as soon as the
                    // download starts. showStickers asks for a new download when the cached list
                    // is empty.
                    if (stickersLoaded) {
                        showStickers(stickers);
                    } else {
                        loadStickers();
                    }
                }
                break;
            // Shows the slider panel; its changes reach overlayImage through onProgressChanged.
            case R.id.tvOpacity:
                resetPanels();
                saveButton.setText("Ok");
                opacityMode = true;
                opacityLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ivBack:
                confirmExit();
                break;

            // The same button either confirms a mode or saves. In overlay, sticker or opacity mode
            // nothing extra happens here, and the shared steps below keep the result. With the
            // text fragment open it shows textContainer and applies the text. Otherwise it opens
            // the save, share and effect dialog.
            case R.id.tvSave:
                if (overlayMode || stickerMode || opacityMode) {
                } else if (fragmentOpen) {
                    textContainer.setVisibility(View.VISIBLE);
                    final TextFragment fragment = (TextFragment) BlenderResources.fragment;
                    if (fragment != null) {
                        fragment.applyText();
                    }
                } else {
                    // A dialog with no title bar and a transparent window background, so only the
                    // inflated layout shows.
                    final Dialog tvSave = new Dialog(this);
                    tvSave.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    tvSave.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    tvSave.setContentView(R.layout.abm_blender_save_share_add_picture);

                    final TextView saveText = (TextView) tvSave.findViewById(R.id.tvSave);
                    final TextView shareText = (TextView) tvSave.findViewById(R.id.tvShare);
                    final TextView effectText = (TextView) tvSave.findViewById(R.id.tvEffect);

                    saveText.setOnClickListener(new OverlayEffectDialogClickListener(this, tvSave));
                    shareText.setOnClickListener(new OverlayEffectDialogAltClickListener(this, tvSave));

                    effectText.setOnClickListener(new EffectDialogClickListener(this, tvSave));

                    tvSave.show();
                }

                // Runs for every Save branch: stickers keep their place in editView but lose their
                // controls and stop being tracked, so a later back press leaves them in place.
                for (int i = 0; i < layers.size(); i++) {
                    layers.get(i).setControlsVisibility(false);
                }
                layers.clear();
                resetPanels();
                saveButton.setText("Save");
                break;
        }
    }

    /**
     * Sets up ads, image options, views and listeners, starts loading the default overlay, builds
     * the shared text layer and shows the picture named in the intent.
     */
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.abm_overlay_main);

        // Preloads an interstitial for the ads button; the callback stores it, or null if loading
        // fails.
        InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                OverlayMainActivity.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd obj) {
                InterstitialAd interstitialAd = (InterstitialAd) obj;
                OverlayMainActivity.this.interstitialAd = interstitialAd;

            }

        });

        adContainer = findViewById(R.id.adView);
        // The banner view is put into the adView container before its size is set and the ad is
        // loaded.
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.ads_banner));
        adContainer.addView(bannerAdView);
        AdRequest.Builder mRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = mRequestBuilder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The adaptive banner width is given in dp, that is pixels divided by density; for example
        // 1080 px at density 3.0 gives 360.
        final int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);
        DisplayImageOptions.Builder DisplayOptionsBuilder = new DisplayImageOptions.Builder();
        // ARGB_8888 keeps a full 8-bit alpha channel for each pixel.
        DisplayOptionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
        // A 100 ms fade-in, cached on disk, stretched to the view.
        DisplayOptionsBuilder.displayer(new FadeInBitmapDisplayer(100));
        DisplayOptionsBuilder.cacheOnDisk(true);
        DisplayOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        displayOptions = DisplayOptionsBuilder.build();
        editView = (RelativeLayout) findViewById(R.id.rlMainEditView);
        bottomMenu = (LinearLayout) findViewById(R.id.llBottomMenu);
        opacityLayout = (LinearLayout) findViewById(R.id.llOpacity);
        overlayImage = (ImageView) findViewById(R.id.ivOverlay);
        customList = (RecyclerView) findViewById(R.id.hlvCustomList);
        subCustomList = (RecyclerView) findViewById(R.id.hlvSubCustomList);
        saveButton = (TextView) findViewById(R.id.tvSave);
        backButton = (ImageView) findViewById(R.id.ivBack);
        overlayButton = (TextView) findViewById(R.id.tvOverlay);
        opacityButton = (TextView) findViewById(R.id.tvOpacity);
        stickerButton = (TextView) findViewById(R.id.tvSticker);
        textButton = (TextView) findViewById(R.id.tvText);
        adsButton = (TextView) findViewById(R.id.tvAds);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        textContainer = (FrameLayout) findViewById(R.id.flTextView);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekBarForOpacity);

        // A slider range of 0 to 255 matches the alpha scale that setImageAlpha takes in
        // onProgressChanged.
        opacitySeekBar.incrementProgressBy(5);
        opacitySeekBar.setProgress(255);
        opacitySeekBar.setMax(255);
        // Both lists scroll horizontally, and each needs its own layout manager, since one manager
        // serves only one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        customList.setLayoutManager(layoutManager);
        LinearLayoutManager subLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        subCustomList.setLayoutManager(subLayoutManager);

        backButton.setOnClickListener(this);
        selectedImage = (ImageView) findViewById(R.id.ivSelectedFromGalleryOrCamera);
        selectedImage.setOnTouchListener(new ImageTouchListener());

        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);

        overlayButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        opacityButton.setOnClickListener(this);
        adsButton.setOnClickListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        // Loads the first overlay at start: the overlay list URL with .json replaced by
        // /Magic/small/1.jpg, which onItemSelected then turns into the full PNG URL.
        onItemSelected(getString(R.string.url_overlay).replace(".json", "/Magic/small/1.jpg"));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Static state that other classes read through BlenderResources: this activity and the
        // screen size in pixels.
        BlenderResources.overlayActivity = this;
        BlenderResources.screenHeight = displayMetrics.heightPixels;
        BlenderResources.screenWidth = displayMetrics.widthPixels;

        // A text layer left over from an earlier instance is detached from its parent views before
        // the check below.
        if (BlenderResources.listener != null) {
            if (BlenderResources.container != null) {
                BlenderResources.listener.removeView(BlenderResources.container);
            }
            editView.removeView(BlenderResources.listener);
        }
        // The text layer is built only when container is null, which onDestroy ensures for the
        // next instance.
        if (BlenderResources.container == null) {
            BlenderResources.listener = new TextOverlayLayout(this);
            BlenderResources.container = new RelativeLayout(this);

            // The grid side is the smaller of 5/8 of the screen height and the screen width,
            // scaled by 0.8 on large screens. For example, 1920 by 1080 px gives min(1200, 1080) =
            // 1080, or 864 on a large screen.
            float ratio = Math.min(BlenderResources.screenHeight * 500.0f / 800.0f, BlenderResources.screenWidth);

            BlenderResources.gridWidth = BlenderResources.gridHeight = BlenderResources.gridSide = (int) (ratio * (BlenderResources.isLargeScreen(this) ? 0.8 : 1));

            // -1 is MATCH_PARENT, and rule 13 with -1 is CENTER_IN_PARENT set to true, so the
            // container fills the listener and is centred in it.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(13, -1);
            BlenderResources.container.setLayoutParams(params);

            // -2 is WRAP_CONTENT, so the text layer takes the size of its content and is centred
            // in textContainer.
            params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(13, -1);
            BlenderResources.listener.setLayoutParams(params);

            BlenderResources.listener.addView(BlenderResources.container);
            textContainer.addView(BlenderResources.listener);

            BlenderResources.container.bringToFront();

            // The text layer starts hidden and does not take clicks; Save with the text fragment
            // open makes textContainer visible.
            textContainer.setClickable(false);
            textContainer.setVisibility(View.GONE);
            BlenderResources.container.bringToFront();
            fragmentContainer.setVisibility(View.VISIBLE);
        }

        final Point p = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(p);
        String path = getIntent().getStringExtra("overlayImagePath");
        if (path != null && !path.equals("")) {
            path = "file://" + path.replace("file:/", "");
            path = "file://" + path.replace("file://", "");
            ImageLoader.getInstance().displayImage(path, new ImageViewAware(selectedImage), displayOptions, null);
        }
    }

    @Override
    public void onTileTapped(int id, Point p) {

    }

    @Override
    public void onEmptyTileTapped(int index) {

    }

    /**
     * Marks stickers as loaded as soon as the request starts and sets the label to Ok. The result
     * comes back through onItemsLoaded, which shows it only while stickerMode is still set. When
     * offline it does nothing.
     */
    public void loadStickers() {
        if (AppUtils.isOnline(OverlayMainActivity.this)) {
            saveButton.setText("Ok");
            stickersLoaded = true;
            String url = getResources().getString(R.string.url_sticker);
           final JsonDownloadTask asyncTask = new JsonDownloadTask(OverlayMainActivity.this, "stickers", url, "stickers.json", this);
        }
    }

    /**
     * Caches the list and shows it in both horizontal lists. overlaysLoaded is true only for a
     * non-empty list, so an empty reply leads to a new download on the next tap.
     */
    public void showOverlays(ArrayList<Info> data) {
        overlays = data;
        overlaysLoaded = !data.isEmpty();

        CategoryAdapter myAdapter = new CategoryAdapter(getApplicationContext(), overlays, subCustomList, this);

        customList.setAdapter(myAdapter);
        customList.setVisibility(View.VISIBLE);
        subCustomList.setVisibility(View.VISIBLE);
    }


    /**
     * An empty list calls loadStickers again instead of showing an empty bar.
     */
    public void showStickers(ArrayList<Info> data) {
        stickers = data;
        if (stickers.size() > 0) {
            CategoryAdapter myAdapter = new CategoryAdapter(getApplicationContext(), stickers, subCustomList, this);
            customList.setAdapter(myAdapter);
            customList.setVisibility(View.VISIBLE);
            subCustomList.setVisibility(View.VISIBLE);

        } else {
            loadStickers();
        }
    }

    /**
     * Each downloaded sticker becomes a new StickerView on top of editView and is tracked in
     * layers, so back can remove it and Save can hide its controls.
     */
    @Override
    public void addSticker(Bitmap stickerImage) {
        StickerView iv = new StickerView(this);
        iv.setImageBitmap(stickerImage);
        editView.addView(iv);
        layers.add(iv);
    }

    /**
     * Only request 501 is handled: a returned Uri is passed back to the caller with result code
     * 2989, and the screen closes. A null data intent throws inside the try and is only logged; a
     * null Uri does nothing.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 501) {
            try {
                if (data.getData() != null) {
                    setResult(2989, data);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Detaches the text layer and clears all the static BlenderResources state this activity set,
     * so the next onCreate finds container null and builds fresh views. super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        resetPanels();
        if (BlenderResources.listener != null) {
            if (BlenderResources.container != null) {
                BlenderResources.listener.removeView(BlenderResources.container);
            }
            editView.removeView(BlenderResources.listener);
        }
        BlenderResources.activeOverlay = null;
        BlenderResources.fragment = null;
        BlenderResources.overlayActivity = null;
        BlenderResources.screenWidth = 0;
        BlenderResources.screenHeight = 0;
        BlenderResources.listener = null;
        BlenderResources.container = null;

        super.onDestroy();
    }


    /**
     * Hides both lists and the opacity panel, shows the bottom menu and clears all four mode
     * flags. A caller that enters a mode must set its flag after calling this.
     */
    public void resetPanels() {
        customList.setVisibility(View.GONE);
        subCustomList.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.VISIBLE);
        opacityLayout.setVisibility(View.GONE);

        opacityMode = false;
        stickerMode = false;
        overlayMode = false;
        fragmentOpen = false;
    }

    /**
     * Back and outside taps can't close the dialog. Yes dismisses it and finishes the activity; No
     * cancels it through CancelClickListener.
     */
    public void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("No", new CancelClickListener());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Applies the slider value as overlayImage alpha, whether the user or code made the change.
     * For example, 0 hides the overlay, 255 shows it fully and 128 shows it about half.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBarForOpacity:
                overlayImage.setImageAlpha(progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Routes a downloaded list by the current mode. If the user left both modes before it arrived,
     * the list is dropped and the loaded flags stay as they were.
     */
    @Override
    public void onItemsLoaded(ArrayList<Info> items) {
        if (overlayMode) {
            showOverlays(items);
        } else if (stickerMode) {
            showStickers(items);
        }
    }

    @Override
    public void onLoadFinished() {

    }

    /**
     * Saves editView as an image, then shares it or shows its path, depending on shareAfterSave.
     * Only a 200 ms pause runs off the main thread; rendering and writing happen in onPostExecute.
     */
    public final class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public boolean shareAfterSave;
        public ProgressDialog progressDialog;
        public String outputPath;
        public Uri savedUri;
        public final OverlayMainActivity outer = OverlayMainActivity.this;

        public SaveImageTask(boolean shareAfterSave) {
            this.shareAfterSave = shareAfterSave;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable dialog, so it stays until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(new ContextThemeWrapper(OverlayMainActivity.this, android.R.style.Theme_Holo_Dialog));
            progressDialog.setTitle("Saving Image");
            progressDialog.setMessage("Please wait, while image is saving");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... sUrl) {

            try {
                Thread.sleep(200);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            progressDialog.dismiss();

            // From Android Q onward the image goes through MediaStore into DCIM, and outputPath is
            // the row's file. On older versions it is written straight to external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File imageFile;
                String imageFileName = "image" + "_";
                SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
                String format = s.format(new Date());

                // The display name is image_ plus the formatted timestamp plus .jpg, and
                // RELATIVE_PATH puts the row under DCIM.
                imageFile = new File(imageFileName + format + ".jpg");

                ContentResolver resolver = getContentResolver();

                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, String.valueOf(imageFile));
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator);

                // savedUri is the content URI used for sharing, and outputPath is the file path
                // AppUtils derives from it for the toast.
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                savedUri = imageUri;
                outputPath = AppUtils.getPath(OverlayMainActivity.this, imageUri);


                try {
                    OutputStream outStream = resolver.openOutputStream(imageUri);

                    // Written as JPEG at quality 90. An exception here is only logged, and the
                    // share or toast still follows.
                    createLayoutBitmap(editView).compress(Bitmap.CompressFormat.JPEG, 90, outStream);
                    outStream.flush();

                    outStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // The file goes in a folder named after the app at the external storage root,
                // under a timestamped Overlay_ name; any file already at that name is deleted
                // first.
                final String root = Environment.getExternalStorageDirectory().toString();
                final File myDir = new File(root + File.separator + getResources().getString(R.string.app_name));
                myDir.mkdirs();
                String s = "Overlay_";
                SimpleDateFormat ss = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
                String format = ss.format(new Date());
                final String fname = s + format + ".png";
                final File outputFile = new File(myDir, fname);
                outputPath = outputFile.getAbsolutePath();

                if (outputFile.exists()) {
                    outputFile.delete();
                }

                try {
                    final FileOutputStream out = new FileOutputStream(outputFile);
                    createLayoutBitmap(editView).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();

                    // The media scanner is told about the new file so galleries can list it. On
                    // failure, an error runnable is posted to the UI thread.
                    MediaScannerConnection.scanFile(OverlayMainActivity.this, new String[]{outputPath}, new String[]{"image/png"}, null);
                } catch (final Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new OverlayEffectErrorRunnable(this));
                }
            }

            // Sharing on Q sends the MediaStore content URI with read and write grants. Older
            // versions wrap the file in a FileProvider URI, and getUriForFile throws if no
            // provider with that authority covers the file. Without sharing, a toast shows
            // outputPath.
            if (shareAfterSave) {
                Intent shareIntent;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    shareIntent.setType("*/*");

                    shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "image");

                    OverlayMainActivity.this.startActivity(Intent.createChooser(shareIntent, "Share  Image"));
                } else {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    File imageFileToShare = new File(outputPath);
                    Uri uriToImage = FileProvider.getUriForFile(OverlayMainActivity.this, "com.Lordenia.BlenderPhotoEditor.easyphotopicker.fileprovider", imageFileToShare);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("*/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://share.example/app");
                    OverlayMainActivity.this.startActivity(Intent.createChooser(shareIntent, "Share Collage"));
                }

            } else {
                Toast.makeText(OverlayMainActivity.this, "Overlay Image is saved at " + outputPath, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);

        }
    }

    /**
     * Draws the layout into a new ARGB_8888 bitmap of its current size: the background first, then
     * the layout with its children in drawing order, so stickers added later appear on top. The
     * layout must already be measured, since a zero width or height makes createBitmap throw.
     */
    public Bitmap createLayoutBitmap(RelativeLayout relativeLayout) {
        Bitmap bitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Drawable backgroundDrawable = relativeLayout.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            // With no background, drawing TRANSPARENT leaves the new bitmap's clear pixels
            // unchanged.
            canvas.drawColor(Color.TRANSPARENT);
        }
        relativeLayout.draw(canvas);

        return bitmap;
    }
}
