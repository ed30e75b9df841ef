/*
 * Home menu activity that turns a feature choice into a photo source and then into an editor
 * screen. Tapping a feature label shows the interstitial ad if one has loaded. It then either
 * opens a screen directly (collage, selfie) or sets one of the static mode flags and reveals the
 * camera and gallery buttons. Those buttons read the flag, record a numeric pickMode and start a
 * camera, gallery or in-app camera activity. onActivityResult turns returned images into files for
 * pickListener, which uses pickMode to open the PIP or mirror editor, or to crop first for the
 * blender-background and overlay editors. Launch intents carrying a path extra start the matching
 * editor straight from onCreate.
 */
package com.Lordenia.BlenderPhotoEditor;

import app.editor.EmptyAdCallback;
import app.editor.NativeAdLoadListener;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;

import animation.ViewAnimation;

import com.Lordenia.BlenderPhotoEditor.blendereffect.BlenderMainActivity;
import com.Lordenia.BlenderPhotoEditor.blendereffect.OverlayMainActivity;
import com.Lordenia.BlenderPhotoEditor.effect.pip.PIPActivity;
import com.Lordenia.BlenderPhotoEditor.effect.views.CenterDrawableButton;
import com.Lordenia.BlenderPhotoEditor.effect.views.RevealLayout;
import com.Lordenia.BlenderPhotoEditor.grid.CollegeApplication;
import com.Lordenia.BlenderPhotoEditor.photo.corephoto.CameraSelfieActivity;
import com.Lordenia.BlenderPhotoEditor.photo.mirrorphoto.MirrorCameraActivity;
import com.Lordenia.BlenderPhotoEditor.photo.mirrorphoto.MirrorEditorActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraBlenderActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraShapeActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.Photo2ContainerActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.editor2.MainMenuActivity;

import imagepick.CopyFilesTask;
import imagepick.ImagePicker;
import imagepick.PickedFiles;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import com.Lordenia.BlenderPhotoEditor.ImagePickCallback;

import utils.AppUtils;

/**
 * The main menu activity to edit
 */
public class ChooserActivity extends MainMenuActivity implements View.OnClickListener {

    /**
     * Static, so the chosen mode outlives this instance and is shared with any other instance; the
     * select methods clear all six through resetModes before setting one, so at most one is true
     * after a selection.
     */
    public static boolean mirrorMode, pipMode, shapeMode, blenderMode, blenderBgMode, overlayMode;
    public CenterDrawableButton galleryButton, cameraButton;
    public TextView pipLabel, collageLabel, mirrorLabel, blenderLabel, shapeLabel, blenderBgLabel,
            overlayLabel, selfieLabel;
    public RevealLayout revealLayout;
    public NativeAd nativeAdLoader;
    /**
     * Bound in onCreate to the same view ids as the labels above; used only to apply the label
     * typeface.
     */
    public TextView pipLabelAlt, collageLabelAlt, mirrorLabelAlt, blenderLabelAlt, shapeLabelAlt, blenderBgLabelAlt,
            overlayLabelAlt, selfieLabelAlt;
    /**
     * Set by the camera and gallery clicks and read later in pickListener.onImagesPicked: 0/1 PIP,
     * 6 mirror, 8 blender, 10 shape, 11/12 blender background or overlay (camera/gallery). It is
     * never reset by resetModes, so it keeps the last value until the next camera or gallery
     * click.
     */
    public static int pickMode;
    public TextView policyLabel, moreAppLabel, rateAppLabel;
    /**
     * Rebuilt from scratch on every policy click, together with policyCloseButton and
     * policyWebView.
     */
    public Dialog policyDialog;
    public Button policyCloseButton;
    public WebView policyWebView;
    /**
     * Stays null until the load callback stores an ad, and is set back to null on a failed load;
     * every click handler checks it before calling show.
     */
    public InterstitialAd interstitialAd;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_chooser_menu);

        Intent intent = this.getIntent();
        // One request for the interstitial and a separate one (adRequest1) for the native ad
        // loader below.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Asynchronous: onCreate continues at once, and a label tapped before onAdLoaded fires
        // opens its feature without an ad.
        InterstitialAd.load(this, getResources().getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadError) {
                Log.i("HomeBaseActivity", loadError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                ChooserActivity.this.interstitialAd = loadedAd;
            }
        });

        String admobId = getString(R.string.ads_native);

        // The listener receives this activity so it can render the loaded native ad;
        // EmptyAdCallback is the loader's general ad listener.
        NativeAdLoadListener nativeAdLoadListener = new NativeAdLoadListener(this);
        EmptyAdCallback adCallback = new EmptyAdCallback();
        AdLoader admobLoader = new AdLoader.Builder(this, admobId)
                .forNativeAd(nativeAdLoadListener)
                .withAdListener(adCallback)
                .build();

        AdRequest adRequest1 = new AdRequest.Builder().build();
        admobLoader.loadAd(adRequest1);

        // Any exception from a view lookup, a listener setup or the launch-intent handling below
        // lands in the catch at the end. It skips the rest of this block, but the typeface setup
        // after it still runs.
        try {
            revealLayout = (RevealLayout) findViewById(R.id.revelLayout);
            cameraButton = (CenterDrawableButton) findViewById(R.id.cameraCDButton);
            galleryButton = (CenterDrawableButton) findViewById(R.id.galleryCDButton);


            selfieLabel = (TextView) findViewById(R.id.m_Selfie);
            pipLabel = (TextView) findViewById(R.id.m_Pip);
            collageLabel = (TextView) findViewById(R.id.m_Collage);
            mirrorLabel = (TextView) findViewById(R.id.m_Mirror);
            blenderLabel = (TextView) findViewById(R.id.m_Blender);
            shapeLabel = (TextView) findViewById(R.id.m_Shape);
            blenderBgLabel = (TextView) findViewById(R.id.m_BlenderBg);
            overlayLabel = (TextView) findViewById(R.id.m_Overlay);

            cameraButton =  (CenterDrawableButton) findViewById(R.id.cameraCDButton);
            galleryButton = (CenterDrawableButton) findViewById(R.id.galleryCDButton);


            // Both buttons share this activity's onClick, which tells them apart by view id.
            cameraButton.setOnClickListener(this);
            galleryButton.setOnClickListener(this);
            // Each of the eight feature labels follows the same pattern: show the interstitial if
            // loaded, then run the feature action immediately in the same click, without waiting
            // for the ad to close.
            pipLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (interstitialAd != null) {
                        interstitialAd.show(ChooserActivity.this);
                    }
                    selectPipMode(ChooserActivity.this);
                }
            });
            collageLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (interstitialAd != null) {
                        interstitialAd.show(ChooserActivity.this);
                    }
                    openCollage(ChooserActivity.this);
                }
            });
            mirrorLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (interstitialAd != null) { interstitialAd.show(ChooserActivity.this);}
                    selectMirrorMode(ChooserActivity.this);
                }
            });

            blenderLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (interstitialAd != null) {
                        interstitialAd.show(ChooserActivity.this);
                    }
                    selectBlenderMode(ChooserActivity.this);
                }
            });
            shapeLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (interstitialAd != null) {
                        interstitialAd.show(ChooserActivity.this);
                    }
                    selectShapeMode(ChooserActivity.this);
                }
            });
            selfieLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (interstitialAd != null) {interstitialAd.show(ChooserActivity.this);}
                    openSelfieCamera(ChooserActivity.this);
                }
            });

            blenderBgLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (interstitialAd != null) { interstitialAd.show(ChooserActivity.this);}
                    selectBlenderBgMode(ChooserActivity.this);
                }
            });

            overlayLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (interstitialAd != null) { interstitialAd.show(ChooserActivity.this);}
                    selectOverlayMode(ChooserActivity.this);
                }
            });

            TextView  policy = (TextView) findViewById(R.id.m_policy);
            policy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is cancelable, so back or an outside tap also closes it, besides
                    // the close button.
                    policyDialog = new Dialog(ChooserActivity.this);
                    policyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    policyDialog.setContentView(R.layout.policy_dialog);
                    policyDialog.setCancelable(true);
                    policyCloseButton = (Button)policyDialog.findViewById(R.id.bt_close);
                    policyCloseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            policyDialog.dismiss();
                        }
                    });
                    policyWebView = (WebView)policyDialog.findViewById(R.id.wb_webview);
                    policyWebView.setScrollbarFadingEnabled(false);
                    policyWebView.setHorizontalScrollBarEnabled(false);
                    // JavaScript is enabled and the cache cleared before loading the page bundled
                    // in the app's assets.
                    policyWebView.getSettings().setJavaScriptEnabled(true);
                    policyWebView.getSettings().setUserAgentString("AndroidWebView");
                    policyWebView.clearCache(true);
                    policyWebView.loadUrl("file:///android_asset/index.html");
                    policyDialog.show();
                }
            });

            TextView rateApp = (TextView) findViewById(R.id.m_rateapp);
            rateApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The haptic tick is given only on the rate link; the more-apps link has none.
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    String appPackageName = getPackageName();

                    // The market: scheme needs a store app to handle it; ActivityNotFoundException
                    // means none is installed, so the same details page is opened as a web URL
                    // instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });

            TextView moreApp = (TextView) findViewById(R.id.m_moreapp);
            moreApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same fallback pattern as the rate link, using the developer id from the
                    // see_more_app string in a store search and then a web developer page.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getResources().getString(R.string.see_more_app))));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.see_more_app))));

                    }
                }
            });
            try {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);


                String userCountry1 = telephonyManager.getNetworkCountryIso();


            } catch (Exception e) {

            }

            Uri selfieUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            Uri intentUri = intent.getData();
            // Only URIs from the Google Photos content provider are copied into the cache; other
            // incoming data URIs are left alone.
            if (intentUri != null && intentUri.toString() != null
                    && intentUri.toString().startsWith("content://com.google.android.apps.photos.content")) {
                copyIntentPhotoToCache(intent);
            }

            // The extra keys are fields of the CollegeApplication instance, and the first non-null
            // one wins. COLLAGE, SHAPE and BLENDER are matched but start nothing, and a match on
            // any of them stops the later keys from being checked.
            if (getIntent().getStringExtra(((CollegeApplication) getApplication()).MIRROR) != null) {
                String intent11 = getIntent().getStringExtra(((CollegeApplication) getApplication()).MIRROR).toString();
                File photoImageFile = new File(intent11);

                // The mirror path goes through the inherited startEditorWithFile, while the other
                // branches build their own intent.
                startEditorWithFile(photoImageFile, MirrorEditorActivity.class);
            } else if (getIntent().getStringExtra(((CollegeApplication) getApplication()).COLLAGE) != null) {

            } else if (getIntent().getStringExtra(((CollegeApplication) getApplication()).SHAPE) != null) {

            } else if (getIntent().getStringExtra(((CollegeApplication) getApplication()).BLENDER) != null) {

            } else if (getIntent().getStringExtra(((CollegeApplication) getApplication()).PIP) != null) {
                // PIP receives the raw extra string; the blender-background and overlay branches
                // below pass it through File.getAbsolutePath first, which turns a relative path
                // into one under the process working directory.
                String pipImagePath = getIntent().getStringExtra(((CollegeApplication) getApplication()).PIP);
                Intent intent1 = new Intent(this, PIPActivity.class);
                intent1.putExtra("pipImagePath", pipImagePath);
                startActivity(intent1);
            } else if(getIntent().getStringExtra(((CollegeApplication) getApplication()).BLENDER_BG) != null) {
                String blenderImagePath = getIntent().getStringExtra(((CollegeApplication) getApplication()).BLENDER_BG);
                File blenderImageFile = new File(blenderImagePath);
                Intent intent1 = new Intent(this, BlenderMainActivity.class);
                intent1.putExtra("blenderImagePath", blenderImageFile.getAbsolutePath());
                startActivity(intent1);
            } else if(getIntent().getStringExtra(((CollegeApplication) getApplication()).OVERLAY) != null) {
                String overlayImagePath = getIntent().getStringExtra(((CollegeApplication) getApplication()).OVERLAY);
                File overlayImageFile = new File(overlayImagePath);
                Intent intent1 = new Intent(this, OverlayMainActivity.class);
                intent1.putExtra("overlayImagePath", overlayImageFile.getAbsolutePath());
                startActivity(intent1);
            }
        } catch (Exception e) {
            // Errors are only printed, so a failed launch-intent copy or dispatch leaves the user
            // on the menu.
            e.printStackTrace();
        }

        // Runs outside the try above, so a failure in it propagates out of onCreate.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.ttf");
        ((TextView) findViewById(R.id.textTitle)).setTypeface(typeface);

        // Each label gets constan.ttf, while the title above uses Sofia-Regular.ttf; the three
        // link labels are styled here too.
        selfieLabelAlt = (TextView) findViewById(R.id.m_Selfie);
        pipLabelAlt = (TextView) findViewById(R.id.m_Pip);
        collageLabelAlt = (TextView) findViewById(R.id.m_Collage);
        mirrorLabelAlt = (TextView) findViewById(R.id.m_Mirror);
        blenderLabelAlt = (TextView) findViewById(R.id.m_Blender);
        shapeLabelAlt = (TextView) findViewById(R.id.m_Shape);
        blenderBgLabelAlt = (TextView) findViewById(R.id.m_BlenderBg);
        overlayLabelAlt = (TextView) findViewById(R.id.m_Overlay);
        policyLabel = (TextView) findViewById(R.id.m_policy);
        moreAppLabel = (TextView) findViewById(R.id.m_moreapp);
        rateAppLabel = (TextView) findViewById(R.id.m_rateapp);
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "fonts/constan.ttf");
        selfieLabelAlt.setTypeface(typeface1);
        pipLabelAlt.setTypeface(typeface1);
        collageLabelAlt.setTypeface(typeface1);
        mirrorLabelAlt.setTypeface(typeface1);
        blenderLabelAlt.setTypeface(typeface1);
        shapeLabelAlt.setTypeface(typeface1);
        blenderBgLabelAlt.setTypeface(typeface1);
        overlayLabelAlt.setTypeface(typeface1);
        policyLabel.setTypeface(typeface1);
        moreAppLabel.setTypeface(typeface1);
        rateAppLabel.setTypeface(typeface1);

    }

    /**
     * Back never closes this screen directly; it opens a confirmation dialog whose buttons are
     * exit, cancel and rate.
     */
    @Override
    public final void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setMessage("Do you want to exit the app?");
        alertDialogBuilder.setPositiveButton("Exit app", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // finishAffinity closes this activity and every activity below it in the task that
                // shares its affinity, not only this screen.
                finishAffinity();
            }
        });
        // The empty listener just lets the dialog close.
        alertDialogBuilder.setNegativeButton("Cancel", new CancelClickListener());
        // Same store-then-web fallback as the rate link in onCreate.
        alertDialogBuilder.setNeutralButton("rate app", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                String appPackageName = getPackageName();

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });

        alertDialogBuilder.create().show();
    }

    /**
     * Handles only the camera and gallery buttons. The mode flag set by the last label tap decides
     * whether to hand off to an in-app screen or to a system camera or gallery picker whose result
     * comes back through onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cameraCDButton: {
                // The reveal animation runs even when no mode is set, and the click then does
                // nothing else.
                revealLayout.animateReveal();
                // PIP falls through to the system camera capture below, with pickMode 0 telling
                // pickListener to open the PIP editor.
                if (pipMode) {
                    pickMode = 0;
                } else if (mirrorMode) {
                    // Request code 101 is answered by the base class's onActivityResult; the 101
                    // case here does nothing.
                    Intent intent1 = new Intent(this, MirrorCameraActivity.class);
                    startActivityForResult(intent1, 101);
                    break;
                } else if (shapeMode) {
                    // Started without a request code, so no result for it reaches
                    // onActivityResult.
                    startActivity(new Intent(this, CameraShapeActivity.class));
                    break;
                } else if (blenderMode) {
                    Intent intent1 = new Intent(this, CameraBlenderActivity.class);
                    startActivityForResult(intent1, 101);
                    break;
                } else if(blenderBgMode) {
                    pickMode = 11;
                } else if(overlayMode) {
                    pickMode = 11;
                } else {
                    // No mode selected (for example after the selfie action, which clears them
                    // all): no camera is launched.
                    break;
                }

                // The same preference is written before the gallery picker is launched.
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit()
                        .putInt("pl.aprilapps.easyphotopicker.type", 0)
                        .commit();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                try {
                    // If creating the URI or granting access fails, the exception is only printed
                    // and the capture intent is still started, just without EXTRA_OUTPUT.
                    uri = ImagePicker.createCameraPictureUri(this);
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    // The camera app writes the photo through our URI, so every activity that can
                    // answer the capture intent is granted read and write on it; the grants are
                    // revoked again in the camera result branch of onActivityResult.
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 9068 is one of the three request codes the picker-result case of
                // onActivityResult handles.
                startActivityForResult(intent, 9068);
                break;
            }
            case R.id.galleryCDButton:
                // The PIP, mirror, blender-background and overlay modes only set pickMode here and
                // share the system gallery launch below; shape and blender return early with their
                // own screens.
                revealLayout.animateReveal();
                if (pipMode) {
                    pickMode = 1;
                } else if (mirrorMode) {
                    pickMode = 6;
                } else if (shapeMode) {
                    // Shape mode uses the inherited pickPhotoFromGallery with editorType 102
                    // instead of this class's gallery path.
                    pickMode = 10;
                    editorType = 102;
                    pickPhotoFromGallery();
                    return;
                } else if (blenderMode) {
                    // Blender mode opens its own photo container screen without a result; pickMode
                    // 8 is recorded anyway.
                    pickMode = 8;
                    Intent intent1 = new Intent(this, Photo2ContainerActivity.class);
                    startActivity(intent1);
                    return;
                } else if(blenderBgMode) {
                    pickMode = 12;
                } else if(overlayMode) {
                    pickMode = 12;
                } else {
                    return;
                }
                // The same resolve check appears twice; it passes only if some installed app can
                // handle ACTION_PICK on external images, and otherwise the toast below is shown
                // and nothing is launched.
                if (new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).resolveActivity(getPackageManager()) != null
                        && new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).resolveActivity(getPackageManager()) != null) {
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .edit()
                            .putInt("pl.aprilapps.easyphotopicker.type", 0)
                            .commit();
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Multiple selection follows the allow_multiple preference, default false;
                    // with several picks the result arrives as ClipData.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pl.aprilapps.easyimage.allow_multiple", false));
                    startActivityForResult(intent, 4972);
                } else {
                    Toast.makeText(this, "Please doownload Gallery app from playstore", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    /**
     * Three groups of request codes: in-app camera (101) and collage (103) results are left to the
     * base class, 9068/4972/2924 are turned into files for pickListener, and 203 is the cropper's
     * result.
     */
    @Override
    public final void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Must run first: the base class opens the editor for 101 and the collage for 103, which
        // is why those cases here are empty.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101: {
                // Result from the app's own camera screens: MainMenuActivity.onActivityResult,
                // called above, already opens the editor on its INTENT_FILE, so it is not opened a
                // second time here.
                break;
            }

            case 9068:
            case 4972:
            case 2924: {
                // Read from the field at result time, so it is the listener built when this
                // instance was constructed.
                ImagePickCallback callback = pickListener;
                // the image picker's request codes all carry these bits
                if ((requestCode & 0x36c) > 0) {
                    // Worked check: 4972 is 0x136C and 4972 & 0x36C = 0x36C (876) > 0; 9068
                    // (0x236C) and 2924 (0xB6C) give 0x36C too. None of the three has bit 0x4000
                    // set, so clearing it leaves pickRequest equal to requestCode.
                    int pickRequest = requestCode & ~0x4000;
                    if (pickRequest == 4972 || pickRequest == 9068 || pickRequest == 2924) {
                        // On success the result is routed three ways: a gallery pick (4972 without
                        // a camera marker), a camera result (9068 or a camera marker in the data),
                        // and anything else, which here means a 2924 result.
                        if (resultCode == RESULT_OK) {
                            if (pickRequest == 4972 && !ImagePicker.isCameraResult(data)) {
                                try {
                                    ClipData clipData = data.getClipData();
                                    ArrayList<File> files = new ArrayList<>();
                                    // A single pick arrives as getData, several as ClipData items;
                                    // every item is copied into a temp file through PickedFiles
                                    // before the listener sees it.
                                    if (clipData == null) {
                                        files.add(PickedFiles.copyToTempFile(this, data.getData()));
                                    } else {
                                        for (int i = 0; i < clipData.getItemCount(); i++) {
                                            files.add(PickedFiles.copyToTempFile(this, clipData.getItemAt(i).getUri()));
                                        }
                                    }
                                    // Optional extra copy of the picked files, controlled by the
                                    // copy_taken_photos preference, default false.
                                    if (PreferenceManager.getDefaultSharedPreferences(this)
                                            .getBoolean("pl.aprilapps.easyimage.copy_taken_photos", false)) {
                                        // run() is called rather than start(), so the copy
                                        // executes on this thread and finishes before the callback
                                        // below.
                                        new Thread(new CopyFilesTask(this, files)).run();
                                    }
                                    // Picker state is cleared before the callback, so a callback
                                    // that starts a new pick begins from a clean state.
                                    ImagePicker.clearPickerState(this);
                                    callback.onImagesPicked(files);
                                } catch (Exception e) {
                                    // A copy failure means the callback is never invoked and the
                                    // user stays on the menu.
                                    e.printStackTrace();
                                    ImagePicker.clearPickerState(this);
                                }
                            } else if (pickRequest == 9068 || ImagePicker.isCameraResult(data)) {
                                // The camera wrote to the URI saved under photo_uri and the file
                                // saved under last_photo; both preferences are read and then
                                // removed below, so a second result cannot reuse them.
                                try {
                                    // Revokes the grants made to the camera apps in onClick before
                                    // the capture started.
                                    String photoUri = PreferenceManager.getDefaultSharedPreferences(this)
                                            .getString("pl.aprilapps.easyphotopicker.photo_uri", null);
                                    if (!TextUtils.isEmpty(photoUri)) {
                                        revokeUriPermission(Uri.parse(photoUri), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    }
                                    String lastPhotoPath = PreferenceManager.getDefaultSharedPreferences(this)
                                            .getString("pl.aprilapps.easyphotopicker.last_photo", null);
                                    File lastPhoto = null;
                                    if (lastPhotoPath != null) {
                                        lastPhoto = new File(lastPhotoPath);
                                    }
                                    ArrayList<File> files = new ArrayList<>();
                                    // Added before the null check, so the list can hold a null,
                                    // but it only reaches the callback in the non-null branch.
                                    files.add(lastPhoto);
                                    // Without a stored path nothing reaches the listener; only the
                                    // picker state is cleared.
                                    if (lastPhoto == null) {
                                        new IllegalStateException("Unable to get the picture returned from camera");
                                        ImagePicker.clearPickerState(this);
                                    } else {
                                        if (PreferenceManager.getDefaultSharedPreferences(this)
                                                .getBoolean("pl.aprilapps.easyimage.copy_taken_photos", false)) {
                                            ArrayList<File> filesToCopy = new ArrayList<>();
                                            filesToCopy.add(lastPhoto);
                                            new Thread(new CopyFilesTask(this, filesToCopy)).run();
                                        }
                                        ImagePicker.clearPickerState(this);
                                        callback.onImagesPicked(files);
                                    }
                                    // Runs in both branches, so the stored camera path and URI
                                    // never outlive one result.
                                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                                            .remove("pl.aprilapps.easyphotopicker.last_photo")
                                            .remove("pl.aprilapps.easyphotopicker.photo_uri").apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ImagePicker.clearPickerState(this);
                                }
                            } else {
                                // Single-item result with no camera marker; unlike the gallery
                                // branch, the callback runs before the optional copy.
                                try {
                                    File file = PickedFiles.copyToTempFile(this, data.getData());
                                    ArrayList<File> files = new ArrayList<>();
                                    files.add(file);
                                    ImagePicker.clearPickerState(this);
                                    callback.onImagesPicked(files);
                                    if (PreferenceManager.getDefaultSharedPreferences(this)
                                            .getBoolean("pl.aprilapps.easyimage.copy_taken_photos", false)) {
                                        ArrayList<File> filesToCopy = new ArrayList<>();
                                        filesToCopy.add(file);
                                        new Thread(new CopyFilesTask(this, filesToCopy)).run();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ImagePicker.clearPickerState(this);
                                }
                            }
                        } else if (pickRequest == 2924) {
                            // Each cancellation is reported with a source number: 2 for 2924, 1
                            // for the gallery and 3 for the camera, which is the only one
                            // pickListener acts on.
                            ImagePicker.clearPickerState(this);
                            callback.onCanceled(2);
                        } else if (pickRequest == 4972) {
                            ImagePicker.clearPickerState(this);
                            callback.onCanceled(1);
                        } else {
                            ImagePicker.clearPickerState(this);
                            callback.onCanceled(3);
                        }
                    }
                }
                break;
            }

            case 103:
                // Result from the collage picker: MainMenuActivity.onActivityResult, called above,
                // already opens the grid or free collage on its INTENT_PATHS, so it is not opened a
                // second time here.
                break;

            // The cropper started from pickListener for pickMode 11 and 12 reports back here; the
            // static mode flags, not pickMode, choose the editor.
            case 203: {
                // Null when no data came back; the RESULT_OK and error branches below dereference
                // it without checking.
                CropImage.ActivityResult cropResult = data != null ? (CropImage.ActivityResult) data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT) : null;
                switch (resultCode) {
                    case RESULT_OK:
                        Uri resultURI = cropResult.getUri();
                        // If neither flag is set, for example because resetModes ran while the
                        // cropper was open, a successful crop opens nothing.
                        if(blenderBgMode) {
                            File imageFile = new File(resultURI.getPath());
                            Intent intent1 = new Intent(this, BlenderMainActivity.class);
                            intent1.putExtra("blenderImagePath", imageFile.getAbsolutePath());
                            startActivity(intent1);
                        }
                        else if(overlayMode) {
                            File imageFile = new File(resultURI.getPath());
                            Intent intent1 = new Intent(this, OverlayMainActivity.class);
                            intent1.putExtra("overlayImagePath", imageFile.getAbsolutePath());
                            startActivity(intent1);
                        }
                        break;
                    case CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE:
                        // Crop errors are only printed; a cancelled crop matches no branch and is
                        // ignored.
                        cropResult.getError().printStackTrace();
                        break;
                }
                break;
            }
        }
    }

    /**
     * Receives the files built in onActivityResult; its state is the static pickMode and mode
     * flags set earlier by the clicks.
     */
    public ImagePickCallback pickListener = new ImagePickCallback() {
        @Override
        public void onCanceled(int source) {
            // the photo to delete have been taken by the camera
            if (source == 3) {
                // Cancelling the system camera can leave the file created for EXTRA_OUTPUT behind.
                // It is deleted only if the last_photo preference still names an existing file;
                // other sources are ignored.
                File photoImageFile = null;
                String lastCameraPhotoPath = PreferenceManager.getDefaultSharedPreferences(ChooserActivity.this).getString("pl.aprilapps.easyphotopicker.last_photo", null);

                if (lastCameraPhotoPath != null) {
                    File lastCameraPhoto = new File(lastCameraPhotoPath);
                    if (lastCameraPhoto.exists()) {
                        photoImageFile = lastCameraPhoto;
                    }
                }
                // delete original file
                if (photoImageFile != null) {
                    photoImageFile.delete();
                }
            }
        }

        @Override
        public void onImagesPicked(ArrayList imageFiles) {
            // An empty list does nothing; otherwise only the first file is used, even after a
            // multiple gallery pick.
            if (imageFiles.size() > 0) {
                File photoImageFile = (File) imageFiles.get(0);
                // Camera (0) and gallery (1) picks both open PIP with the file's absolute path.
                if (pickMode == 0 || pickMode == 1) {
                    Context context = ChooserActivity.this;

                    Intent intent1 = new Intent(context, PIPActivity.class);
                    intent1.putExtra("pipImagePath", photoImageFile.getAbsolutePath());
                    context.startActivity(intent1);
                } else if (pickMode == 6) {
                    // pickMode 6 is only set by the gallery button; the mirror camera goes through
                    // request 101 instead.
                    startEditorWithFile(photoImageFile, MirrorEditorActivity.class);
                } else if (pickMode == 8) {
                    // The picked file is not passed to the blender container screen.
                    Intent intent1 = new Intent(ChooserActivity.this, Photo2ContainerActivity.class);
                    startActivity(intent1);
                } else if (pickMode == 10) {
                    // pickMode 10 only records the editor type and opens nothing here.
                    editorType = 102;
                } else if (pickMode == 11 || pickMode == 12) {
                    Uri source = Uri.parse("file://"+photoImageFile.getAbsolutePath());
                    CropImageOptions cropOptions = new CropImageOptions();
                    // Default options with guidelines turned on; validate checks the options
                    // before they are parcelled into the intent.
                    cropOptions.guidelines = CropImageView.Guidelines.ON;

                    ComponentActivity componentActivity = ChooserActivity.this;
                    cropOptions.validate();
                    cropOptions.validate();

                    // The intent is built by hand in the same shape as the library's builder:
                    // source and options go inside a bundle stored under CROP_IMAGE_EXTRA_BUNDLE.
                    Intent intent = new Intent();
                    intent.setClass(componentActivity, CropImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, source);
                    bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, cropOptions);
                    intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle);

                    // The result arrives in the 203 case of onActivityResult, which reads the
                    // CropImage result extra and picks the editor from the mode flags.
                    componentActivity.startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
                }
            }
        }
    };

    /**
     * Each select method clears its "choose_new_..." flag if set, clears every mode, sets its own
     * flag, and reveals the camera and gallery buttons; the next button tap reads the flag.
     */
    public static void selectPipMode(ChooserActivity context) {
        resetModes();
        // The check before writing means the preference is only written when it is currently true.
        if (AppUtils.getBoolean(context, "choose_new_pip", false)) {
            AppUtils.putBoolean(context, "choose_new_pip", false);
        }
        pipMode = true;
        context.hideButtonsAndAnimate();
    }

    /**
     * Opens the collage screen directly and leaves the mode flags as they are, so a mode chosen
     * earlier stays active for the camera and gallery buttons.
     */
    public static void openCollage(ChooserActivity context) {

        if (AppUtils.getBoolean(context, "choose_new_collage", false)) {
            AppUtils.putBoolean(context, "choose_new_collage", false);
        }
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same pattern as selectPipMode; the flag is cleared before resetModes here, an order that
     * changes nothing since they touch different state.
     */
    public static void selectMirrorMode(ChooserActivity context) {
        if (AppUtils.getBoolean(context, "choose_new_mirror", false)) {
            AppUtils.putBoolean(context, "choose_new_mirror", false);
        }
        resetModes();
        mirrorMode = true;
        context.hideButtonsAndAnimate();
    }

    public static void selectBlenderMode(ChooserActivity context) {
        if (AppUtils.getBoolean(context, "choose_new_blender", false)) {
            AppUtils.putBoolean(context, "choose_new_blender", false);
        }
        resetModes();
        blenderMode = true;
        context.hideButtonsAndAnimate();
    }

    public static void selectShapeMode(ChooserActivity context) {
        if (AppUtils.getBoolean(context, "choose_new_shape", false)) {
            AppUtils.putBoolean(context, "choose_new_shape", false);
        }
        resetModes();
        shapeMode = true;
        context.hideButtonsAndAnimate();
    }

    /**
     * Clears every mode before opening the selfie camera, so back on this menu the camera and
     * gallery buttons do nothing until another mode is chosen.
     */
    public static void openSelfieCamera(ChooserActivity context) {
        resetModes();
        if (AppUtils.getBoolean(context, "choose_new_selfie", false)) {
            AppUtils.putBoolean(context, "choose_new_selfie", false);
        }
        Intent intent = new Intent(context, CameraSelfieActivity.class);
        context.startActivity(intent);
    }

    public static void selectBlenderBgMode(ChooserActivity context) {
        if (AppUtils.getBoolean(context, "choose_new_blender_bg", false)) {
            AppUtils.putBoolean(context, "choose_new_blender_bg", false);
        }
        resetModes();
        blenderBgMode = true;
        context.hideButtonsAndAnimate();
    }

    public static void selectOverlayMode(ChooserActivity context) {
        if (AppUtils.getBoolean(context, "choose_new_overlay", false)) {
            AppUtils.putBoolean(context, "choose_new_overlay", false);
        }
        resetModes();
        overlayMode = true;
        context.hideButtonsAndAnimate();
    }

    /**
     * Binds each asset view by id before filling it, then calls setNativeAd last so the ad is
     * registered with the views already populated. Headline and media are always filled; the four
     * optional assets are hidden when absent.
     */
    public static void populateNativeAd(ChooserActivity context, NativeAd nativeAd, NativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setBodyView(adView.findViewById(R.id.ad_body_text));
        adView.setStarRatingView(adView.findViewById(R.id.star_rating));
        adView.setMediaView((MediaView) adView.findViewById(R.id.media_view));
        adView.setIconView(adView.findViewById(R.id.adv_icon));
        (adView.getMediaView()).setMediaContent(nativeAd.getMediaContent());
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            // INVISIBLE rather than GONE keeps the view's space, so the ad layout does not shift
            // when an asset is missing.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            adView.getBodyView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }


    /**
     * Called after a mode is selected: the reveal runs at once and both buttons become fully
     * transparent, then after about 500 ms their ViewAnimation plays.
     */
    public final void hideButtonsAndAnimate() {
        revealLayout.animateReveal();
        cameraButton.setAlpha(0);
        galleryButton.setAlpha(0);
        // The sleep is on a worker thread so the UI is not blocked, and the animations are posted
        // back with runOnUiThread because views may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ViewAnimation(cameraButton).play();
                        new ViewAnimation(galleryButton).play();
                    }
                });
            }
        }).start();
    }



    /**
     * On the first resume after install the default true is read, the flag is stored as false, and
     * choose_new_overlay is set to true; later resumes skip the block.
     */
    @Override
    public final void onResume() {

        super.onResume();

        if (AppUtils.getBoolean(this, "isItFirstTime", true)) {
            AppUtils.putBoolean(this, "isItFirstTime", false);

            AppUtils.putBoolean(this, "choose_new_overlay", true);

            try {
                String firstInstallTime = String.valueOf((
                        this.getPackageManager().getPackageInfo(this.getPackageName(), 0).firstInstallTime !=
                                this.getPackageManager().getPackageInfo(this.getPackageName(), 0).lastUpdateTime)
                );

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

                String firstInstallTime = String.valueOf(false);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

    }


    /**
     * Only the six mode flags are cleared; pickMode keeps its last value.
     */
    public static void resetModes() {
        pipMode = false;
        mirrorMode = false;
        shapeMode = false;
        blenderMode = false;
        overlayMode = false;
        blenderBgMode = false;
    }

    /**
     * Copies the incoming content URI into a cache file so the photo is readable as a plain file.
     * The fixed name temp.jpg means each call overwrites the previous copy.
     */
    public final void copyIntentPhotoToCache(Intent intent) throws IOException {
        InputStream photoInputStream;
        File cachedPhotoFile = null;
        try {
            // A missing source raises FileNotFoundException, handled below by clearing the file
            // reference; any other IOException leaves the method and ends the try block in
            // onCreate.
            photoInputStream = this.getContentResolver().openInputStream(intent.getData());
            if (photoInputStream != null) {
                try {
                    cachedPhotoFile = new File(this.getCacheDir(), "temp.jpg");
                    OutputStream outputStream = new FileOutputStream(cachedPhotoFile);
                    try {
                        int read = 0;
                        // Streams in 4096-byte chunks until read returns -1, so large photos are
                        // never held in memory at once.
                        byte[] bytes = new byte[4096];
                        while ((read = photoInputStream.read(bytes)) != -1) {
                            outputStream.write(bytes, 0, read);
                        }
                        outputStream.flush();
                    } finally {
                        // The output is closed in a finally, so it is closed even if a read or
                        // write fails; a failing close discards the file reference.
                        try {
                            outputStream.close();
                        } catch (Exception ignored) {
                            cachedPhotoFile = null;
                        }
                    }
                } finally {
                    // The input stream is closed whether or not the copy succeeded.
                    photoInputStream.close();
                }
            }
        } catch (FileNotFoundException exception) {
            cachedPhotoFile = null;
        }
        Uri uri11;
        if (null != cachedPhotoFile) {
            uri11 = Uri.parse(cachedPhotoFile.getAbsolutePath());
        }
    }
}
