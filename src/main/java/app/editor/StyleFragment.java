/*
 * Style panel of the editor. onCreateView binds the views, sets the sliders from BlenderResources
 * values and wires four tab buttons, and onResume fills the ratio, pattern and frame rows with
 * image buttons. Sliders and the chosen frame write into the shared GridView2 held in
 * BlenderResources.listener. onCreateView has to run before onResume and showFramesPanel, because
 * those use the layouts it looks up. A frame fetched by another activity comes back through
 * onActivityResult, is loaded at screen width, and is applied by FrameDownloadCallback2.
 */
package app.editor;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.Lordenia.BlenderPhotoEditor.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;

public class StyleFragment extends Fragment {

    public static final int ZERO = 0;

    public SeekBar shadowSeek;
    public SeekBar borderSeek;
    public SeekBar cornerSeek;

    /**
     * A second color slider whose thumb is an empty drawable. Its listener keeps its progress
     * equal to colorSeek.
     */
    public SeekBar colorSeekTmp;
    /**
     * Holds an index into BlenderResources.colorPalette. Each change sets the custom background
     * color and redraws the thumb for that index.
     */
    public SeekBar colorSeek;

    public Button shapeButton;

    public Button framesButton;

    public HorizontalScrollView framesScroll;

    public HorizontalScrollView bgScroll;

    public Button patternButton;

    public Button ratioButton;

    public LinearLayout shapeLayout;

    public LinearLayout frameLayout;

    public LinearLayout ratioLayout;

    public LinearLayout bgLayout;

    public HorizontalScrollView ratioScroll;

    /**
     * Target size for the pattern and frame thumbnails that the image loader puts into buttons.
     */
    public ImageSize thumbSize = null;

    /**
     * Screen width.
     */
    public int screenWidth = ZERO;


    /**
     * Ratio buttons in icon order, rebuilt on every onResume, so the button at position i carries
     * tag i.
     */
    public ArrayList<ImageButton> ratioButtons = new ArrayList<>();

    /**
     * One listener instance serves every button in its row, and the button's tag tells it which
     * item was pressed.
     */
    public RatioClickListener ratioClickListener = new RatioClickListener(this);

    public FrameButtonListener frameClickListener = new FrameButtonListener(this);

    public BackgroundImageListener bgClickListener = new BackgroundImageListener();


    /**
     * Builds the ratio, pattern and frame buttons. All of them share one LayoutParams sized from
     * BlenderResources.screenHeight, e.g. 1200 px gives 100 px buttons with 10 px vertical and 20 px
     * horizontal margins.
     */
    @Override
    public final void onResume() {
        // The transparent background lets pattern and frame thumbnails show without the default
        // button background.
        int color = getResources().getColor(android.R.color.transparent);
        ImageButton imageButton;
        ImageButton downloadButton = new ImageButton(getActivity());
        ImageButton defaultFrameButton = new ImageButton(getActivity());
        super.onResume();
        // Integer division applies, so a height of 1000 gives 83 px buttons and 8 px margins,
        // which become 16 px on the left and right.
        int width = BlenderResources.screenHeight;
        int margin = width / 120;
        int buttonSize = width / 12;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        layoutParams.setMargins(margin * 2, margin, margin * 2, margin);
        // The list and the ratio row are both cleared, so a second call rebuilds a single set of
        // buttons in that row.
        ratioButtons.clear();
        // Rows are looked up in the activity, not in this fragment's root view, and a row whose
        // lookup returns null is skipped.
        LinearLayout linearLayout = getActivity().findViewById(R.id.linearLayoutStyleRatioButtons);
        int frameIndex = 0;
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            for (int index = 0; index < BlenderResources.ratioIconIds.length; index++) {
                imageButton = new ImageButton(getActivity());
                imageButton.setBackgroundResource(BlenderResources.ratioIconIds[index]);
                imageButton.setLayoutParams(layoutParams);
                linearLayout.addView(imageButton);
                // The tag carries the ratio index to the shared ratio click listener.
                imageButton.setTag(Integer.valueOf(index));
                imageButton.setOnClickListener(ratioClickListener);
                ratioButtons.add(imageButton);
                // The selected ratio button is the one whose index equals selectedRatio.
                if (BlenderResources.selectedRatio == index) {
                    imageButton.setSelected(true);
                }
            }
        }
        linearLayout = getActivity().findViewById(R.id.linearLayoutStyleBgButtons);
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            for (int index = 0; index < BlenderResources.sPatternIds.length; index++) {
                imageButton = new ImageButton(getActivity());
                // Pattern thumbnails load asynchronously from drawable resource ids through the
                // image loader and are scaled toward thumbSize.
                ImageLoader.getInstance().displayImage(new StringBuilder().append("drawable://").append(BlenderResources.sPatternIds[index]).toString(), imageButton, thumbSize);
                imageButton.setBackgroundColor(color);
                imageButton.setLayoutParams(layoutParams);
                linearLayout.addView(imageButton);
                imageButton.setTag(Integer.valueOf(index));
                imageButton.setOnClickListener(bgClickListener);
            }
        }
        linearLayout = getActivity().findViewById(R.id.linearLayoutStyleFrameButtons);
        if (linearLayout != null) {
            // The frame row is cleared before rebuilding, so the frame buttons do not pile up
            // across calls.
            linearLayout.removeAllViews();
            downloadButton.setImageResource(R.drawable.download_button);
            linearLayout.addView(downloadButton);
            // Tags -2 and -1 mark the download and default-frame buttons and keep them apart from
            // the numbered frames 0 to 10.
            downloadButton.setTag(Integer.valueOf(-2));
            downloadButton.setOnClickListener(frameClickListener);
            downloadButton.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage("assets://images/frames/s_frame_default_preview.png", defaultFrameButton, thumbSize);
            defaultFrameButton.setBackgroundColor(color);
            linearLayout.addView(defaultFrameButton);
            defaultFrameButton.setTag(Integer.valueOf(-1));
            defaultFrameButton.setOnClickListener(frameClickListener);
            defaultFrameButton.setLayoutParams(layoutParams);
            // Frames 0 through 10 follow the two special buttons, so the frame row holds 13
            // buttons in all.
            while (frameIndex < 11) {
                ImageButton frameButton = new ImageButton(getActivity());
                ImageLoader.getInstance().displayImage("assets://" + "images/frames/s_frame_" + frameIndex + "_preview.png", frameButton, thumbSize);
                frameButton.setBackgroundColor(color);
                linearLayout.addView(frameButton);
                frameButton.setLayoutParams(layoutParams);
                frameButton.setTag(Integer.valueOf(frameIndex));
                frameButton.setOnClickListener(frameClickListener);
                frameIndex++;
            }
        }
        // Every resume reopens the shape section and hides the other three, whichever tab was open
        // before.
        shapeLayout.setVisibility(View.VISIBLE);
        bgLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        ratioLayout.setVisibility(View.GONE);


    }

    /**
     * @param requestCode request code assigned by the calling function
     * @param resultCode  result code returned by the finished activity
     * @param intent      result data holding the downloaded frame path
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 89 with result 90 is handled here, and other results reach the superclass
        // through the call at the top.
        if (requestCode == 89 && resultCode == 90) {
            if (intent != null) {
                String imagePath = intent.getStringExtra("fullImagePath");
                // fall back to a default size when the screen width is not known yet
                if (screenWidth == 0) {
                    screenWidth = 640;
                }
                // Loads the frame as a square of screenWidth on each side, e.g. 1080 × 1080 on a
                // 1080 px wide display, and the callback shows progress and applies the bitmap.
                ImageLoader.getInstance().loadImage(imagePath, new ImageSize(screenWidth, screenWidth), null, new FrameDownloadCallback2(this));
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    //CONSTRUCTOR

    public StyleFragment() {
        // Pattern and frame thumbnails are requested at 150 × 150 px.
        thumbSize = new ImageSize(150, 150);
    }

    /**
     * Shows only the frames section and scrolls the frame row back to its start.
     * FrameDownloadCallback2 calls it once a downloaded frame has loaded.
     */
    public final void showFramesPanel() {
        frameLayout.setVisibility(View.VISIBLE);
        shapeLayout.setVisibility(View.GONE);
        bgLayout.setVisibility(View.GONE);
        ratioLayout.setVisibility(View.GONE);
        framesScroll.scrollTo(ZERO, ZERO);
    }


    /**
     *LIFECYCLE CALL BACKS
     */
    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is inflated without attaching it, and the returned view becomes the fragment's
        // root.
        View rootView = layoutInflater.inflate(R.layout.abm_fragment_style, viewGroup, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The screen width in pixels is kept for sizing downloaded frames in onActivityResult.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        shapeButton = rootView.findViewById(R.id.btn_shape);
        patternButton = rootView.findViewById(R.id.btn_pattern);
        framesButton = rootView.findViewById(R.id.btn_frames);
        ratioButton = rootView.findViewById(R.id.btn_ratio);
        shapeLayout = rootView.findViewById(R.id.linearLayoutStyleShape);
        bgLayout = rootView.findViewById(R.id.linearLayoutStyleBg);
        frameLayout = rootView.findViewById(R.id.linearLayoutStyleFrame);
        ratioLayout = rootView.findViewById(R.id.linearLayoutStyleRatio);
        framesScroll = rootView.findViewById(R.id.horizontalScrollViewFrames);
        bgScroll = rootView.findViewById(R.id.horizontalScrollViewBG);
        ratioScroll = rootView.findViewById(R.id.horizontalScrollViewRatio);
        borderSeek = rootView.findViewById(R.id.seekBarBorder);
        shadowSeek = rootView.findViewById(R.id.seekBarShadow);
        cornerSeek = rootView.findViewById(R.id.seekBarCorner);
        colorSeek = rootView.findViewById(R.id.seekBarStyleColor);
        colorSeekTmp = rootView.findViewById(R.id.seekBarStyleColorTmp);
        LinearLayout linearLayout = rootView.findViewById(R.id.linearLayoutStyleShapeCorner);
        // The corner slider row is hidden for blendIndex values of 256 and above and shown below
        // that.
        if (BlenderResources.blendIndex >= 256) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        // Both color sliders span every palette index, so a 20-color palette gives progress 0 to
        // 19.
        colorSeekTmp.setMax(BlenderResources.colorPalette.length - 1);
        colorSeekTmp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The equality check stops the two listeners from calling each other without end,
                // because a setProgress that would not change the value is skipped, so each change
                // crosses over once.
                if (colorSeek.getProgress() != progress) {
                    colorSeek.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        colorSeekTmp.setThumb(getResources().getDrawable(R.drawable.empty_bg));
        colorSeek.setMax(BlenderResources.colorPalette.length - 1);
        colorSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as the palette index for both the background color and
                // the thumb image.
                BlenderResources.listener.setCustomBackgroundColorId(progress);
                colorSeek.setThumb(BlenderResources.createThumbnail(getResources(), progress));
                if (colorSeekTmp.getProgress() != progress) {
                    colorSeekTmp.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The first thumb matches the default progress of 0, since no color change has fired yet.
        colorSeek.setThumb(BlenderResources.createThumbnail(getResources(), 0));
        // Progress is scaled to 0-100 from each value's range: blurRatio 0-0.1, cornerRadius 0-50,
        // shadowSize 0-5. For example, blurRatio 0.05 gives 50. The listeners apply the inverse
        // mapping.
        borderSeek.setProgress((int) ((BlenderResources.blurRatio / 0.1f) * 100.0f));
        borderSeek.setOnSeekBarChangeListener(new BorderSeekListener());
        cornerSeek.setProgress((int) ((BlenderResources.cornerRadius / 50.0f) * 100.0f));
        cornerSeek.setOnSeekBarChangeListener(new CornerSeekListener());
        shadowSeek.setProgress((int) ((BlenderResources.shadowSize / 5.0f) * 100.0f));
        shadowSeek.setOnSeekBarChangeListener(new ShadowSeekListener());
        // Each tab listener is given this fragment so that it can switch the visible section. The
        // frames tab uses ActionClickListener, and the other three use tab listeners.
        shapeButton.setOnClickListener(new FirstTabListener(this));
        patternButton.setOnClickListener(new SecondTabListener(this));
        framesButton.setOnClickListener(new ActionClickListener(this));
        ratioButton.setOnClickListener(new ThirdTabListener(this));
        return rootView;
    }
}
