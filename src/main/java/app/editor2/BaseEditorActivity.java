/*
 * Runs a photo editor screen: it loads the layout, starts the Mobile Ads SDK, sizes and loads an
 * adaptive banner, and routes the action buttons to onClick. It then builds the presenter through
 * the overridable createPresenter, so subclasses choose the editor type. The presenter's
 * canvasView follows the activity's resume and pause, and DPAD center cycles its touch mode.
 * Picked images (request codes 1001 and 1002) reach presenter.replaceImage. Back and cancel first
 * ask presenter.handleBack whether leaving may go ahead.
 */
package app.editor2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.Lordenia.BlenderPhotoEditor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.camera.PhotoEditorBase;
import app.photo.PhotoUtils;
import app.photo.UriFileResolver;
import ui.activity.EditorActivity;
import ui.editor.MessageDialog;

import java.io.File;

public class BaseEditorActivity extends EditorActivity implements View.OnClickListener {
    public FrameLayout adContainer;
    public AdView adView;
    /**
     * Assigned by createPresenter at the end of onCreate; resume, pause, key, result and click
     * handlers all dereference it, so an override must always set it.
     */
    public PhotoEditorBase presenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_photo_editor);
        PhotoUtils.init(this);

        BaseEditorActivityListener listener = new BaseEditorActivityListener();
        MobileAds.initialize(this, listener);

        adContainer = (FrameLayout) findViewById(R.id.adView);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        adContainer.addView(adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        AdSize adSize;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Converts the screen width from pixels to dp for the adaptive banner; for example, 1080
        // px at density 3.0 gives 360 dp.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // adaptive banner size for the screen width in dp
        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        LinearLayout cancelBtn = (LinearLayout)findViewById(R.id.action_cancel);
        LinearLayout doneBtn = (LinearLayout)findViewById(R.id.action_done);
        LinearLayout changeBtn = (LinearLayout)findViewById(R.id.action_change);
        LinearLayout randomBtn = (LinearLayout)findViewById(R.id.action_random);
        LinearLayout addBtn = (LinearLayout)findViewById(R.id.action_add);
        LinearLayout resetBtn = (LinearLayout)findViewById(R.id.action_reset);

        cancelBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        changeBtn.setOnClickListener(this);
        randomBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);

        // Runs after the listeners are attached, so subclass onCreate code that calls super
        // already has a presenter when it continues.
        createPresenter();
    }

    /**
     * Override point: subclasses replace the presenter with their own editor, and their casts of
     * presenter depend on what they assign here.
     */
    public void createPresenter() {
        presenter = new PhotoEditorBase(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The canvas is resumed after the activity so its drawing restarts once the screen is
        // visible again.
        presenter.canvasView.onResume();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Cycles touchFlags through 0, 1 and 2; for example, 2 + 1 = 3 and 3 % 3 = 0, which
            // wraps back to the first mode.
            int flags = presenter.canvasView.touchFlags;
            flags++;
            flags = flags % 3;
            presenter.canvasView.touchFlags = flags;
            // Redraws at once so the new touch mode shows without waiting for another change; the
            // key is consumed by returning true.
            presenter.canvasView.requestRender();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        // The canvas is paused before the activity so drawing stops while the activity is still in
        // a valid state.
        presenter.canvasView.onPause();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are cancelled, or whose request code matches neither case, leave file null,
        // so the image is not replaced.
        if(resultCode == Activity.RESULT_OK) {
            File file=null;
            switch (requestCode) {
                case 1001:
                    // Code 1001 expects the chosen File as a Serializable extra under
                    // "INTENT_FILE".
                    file = (File) data.getExtras().getSerializable("INTENT_FILE");
                    break;

                case 1002:
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Code 1002 carries a content URI from the chooser started in onClick; if
                        // the resolver returns no path, file stays null and nothing changes.
                        String path = UriFileResolver.resolvePath(this, uri);
                        if (path != null) {
                            file = new File(path);
                        }
                    } else {
                        PhotoUtils.showCenteredToast(this, "Error: Uri is empty, Please email us to fix it");
                    }
                    break;
            }
            if(file != null) {
                presenter.replaceImage(file);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A false result means the presenter consumed the back press, so the activity stays; true
        // leads to the quit confirmation.
        if (presenter.handleBack()) {
            // The dialog reports its answer through this message; only arg1 equal to
            // BUTTON_POSITIVE finishes, so any other answer keeps the editor open.
            Message message = Message.obtain(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.arg1) {
                        case DialogInterface.BUTTON_POSITIVE:
                            finish();
                            break;
                    }
                }
            });
            new MessageDialog(this, R.string.title_warning, R.string.str_quit_without_saving, android.R.string.ok, message).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Cancel finishes straight away, without the confirmation dialog that back shows, once
        // handleBack allows it.
        if(id == R.id.action_cancel) {
            if (presenter.handleBack()) {
                presenter.activity.finish();
            }
        } else if(id == R.id.action_done) {
            presenter.requestSave();
        } else if(id == R.id.action_change) {
            // Any image type is offered through a system chooser; the result returns under request
            // code 1002.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1002);
        } else if(id == R.id.action_random) {
            presenter.randomizeEffects();
        }
    }
}
