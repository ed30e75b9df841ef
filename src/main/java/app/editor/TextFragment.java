/*
 * Builds the text-overlay editor: a hidden EditText takes typed text and copies it into a preview
 * OverlayTextView, while tab buttons switch between font, color, shadow and background panels
 * whose controls restyle that preview. onCreateView wires every control and, when
 * BlenderResources.activeOverlay is set, copies that overlay's text and style into the preview so
 * it can be edited. State is shared through static fields of BlenderResources: palette, fonts,
 * screen height, the target container and the host activities. applyText commits the result by
 * moving the preview into BlenderResources.container, hides the keyboard and asks the first
 * non-null host activity to close the editor.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Lordenia.BlenderPhotoEditor.MainActivity;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.blendereffect.BlenderMainActivity;
import com.Lordenia.BlenderPhotoEditor.blendereffect.OverlayMainActivity;

import app.mask.OverlayTextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import me.relex.circleindicator.CircleIndicator;

public class TextFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Tab buttons; onCreateView gives each an Integer tag from 0 to 4 that tabListener passes to
     * selectTab.
     */
    public ImageButton typeButton, fontButton, colorButton, shadowButton, bgButton;
    /**
     * Panels for tabs 1 to 4; tab 0 has no panel and uses the keyboard instead.
     */
    public LinearLayout fontLayout, colorLayout, shadowLayout, bgLayout;
    public LinearLayout bgButtonsLayout;
    public ViewPager fontPager;
    public CircleIndicator pageIndicator;
    /**
     * The visible color bars and the two Tmp bars all span the palette indexes 0 to
     * colorPalette.length - 1, and each Tmp bar forwards its progress to its visible partner.
     */
    public SeekBar colorSeekBar, colorOpacitySeekBar, shadowColorSeekBar,
            shadowOffsetSeekBar, bgOpacitySeekBar, colorTmpSeekBar, shadowColorTmpSeekBar;
    public RelativeLayout mainLayout;
    public EditText editText;
    /**
     * Preview created in code, not inflated; it lives in mainLayout until applyText moves it into
     * the shared container.
     */
    public OverlayTextView textOverlay;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.abm_fragment_text, viewGroup, false);

        typeButton = (ImageButton) v.findViewById(R.id.imageButtonTextType);
        fontButton = (ImageButton) v.findViewById(R.id.imageButtonTextFont);
        colorButton = (ImageButton) v.findViewById(R.id.imageButtonTextColor);
        shadowButton = (ImageButton) v.findViewById(R.id.imageButtonTextShadow);
        bgButton = (ImageButton) v.findViewById(R.id.imageButtonTextBg);

        fontLayout = (LinearLayout) v.findViewById(R.id.linearLayoutTextFont);
        colorLayout = (LinearLayout) v.findViewById(R.id.linearLayoutTextColor);
        shadowLayout = (LinearLayout) v.findViewById(R.id.linearLayoutTextShadow);
        bgLayout = (LinearLayout) v.findViewById(R.id.linearLayoutTextBg);
        bgButtonsLayout = (LinearLayout) v.findViewById(R.id.linearLayoutTextBgButtons);

        fontPager = (ViewPager) v.findViewById(R.id.viewPagerTextFont);
        pageIndicator = (CircleIndicator) v.findViewById(R.id.pagerIndicatorTextFont);

        colorSeekBar = (SeekBar) v.findViewById(R.id.seekBarTextColor);
        colorOpacitySeekBar = (SeekBar) v.findViewById(R.id.seekBarTextColorOpacity);

        shadowColorSeekBar = (SeekBar) v.findViewById(R.id.seekBarTextShadowColor);
        shadowOffsetSeekBar = (SeekBar) v.findViewById(R.id.seekBarTextShadowOffset);

        bgOpacitySeekBar = (SeekBar) v.findViewById(R.id.seekBarTextBgOpacity);

        colorTmpSeekBar = (SeekBar) v.findViewById(R.id.seekBarTextColorTmp);
        shadowColorTmpSeekBar = (SeekBar) v.findViewById(R.id.seekBarTextShadowColorTmp);

        int[] colors = BlenderResources.colorPalette;
        // Progress is used directly as a palette index, so the max is the last index; with 12
        // colors the bars run 0 to 11.
        colorTmpSeekBar.setMax(colors.length - 1);
        shadowColorTmpSeekBar.setMax(colors.length - 1);

        // The temporary bars forward their progress to the visible color bars.
        colorTmpSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Setting only on a difference skips a redundant setProgress and the thumb rebuild
                // it would trigger in the color bar's listener.
                if (colorSeekBar.getProgress() != progress)
                    colorSeekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        shadowColorTmpSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (shadowColorSeekBar.getProgress() != progress)
                    shadowColorSeekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The Tmp bars get the empty_bg drawable as their thumb in place of the default one.
        colorTmpSeekBar.setThumb(getResources().getDrawable(R.drawable.empty_bg));
        shadowColorTmpSeekBar.setThumb(getResources().getDrawable(R.drawable.empty_bg));


        colorSeekBar.setMax(colors.length - 1);
        shadowColorSeekBar.setMax(colors.length - 1);

        colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress indexes the palette directly, which the max set above keeps in range.
                textOverlay.setTextColor((int) BlenderResources.colorPalette[progress]);
                // The thumb is rebuilt on each change so it shows the chosen palette entry.
                colorSeekBar.setThumb(BlenderResources.createThumbnail(getResources(), progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // setMax does not fire the listener, so the thumb for the starting index 0 is set by hand.
        colorSeekBar.setThumb(BlenderResources.createThumbnail(getResources(), 0));

        // Progress is set before the listener is attached, so no callback runs now; textOverlay is
        // only created later in this method.
        colorOpacitySeekBar.setProgress(colorOpacitySeekBar.getMax());
        colorOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Opacity is the fraction progress / max; with a max of 100, progress 50 gives
                // 0.5.
                textOverlay.setTextAlpha((float) progress / colorOpacitySeekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        shadowColorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textOverlay.setShadowColor((int) BlenderResources.colorPalette[progress]);

                shadowColorSeekBar.setThumb(BlenderResources.createThumbnail(getResources(), progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Same as the text color bar: the index 0 thumb is set by hand because no change event has
        // fired yet.
        shadowColorSeekBar.setThumb(BlenderResources.createThumbnail(getResources(), 0));

        // Starts at the midpoint, which the mapping below turns into a shadow size of 0; the
        // listener is attached afterwards, so this fires nothing.
        shadowOffsetSeekBar.setProgress(shadowOffsetSeekBar.getMax() / 2);
        shadowOffsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the progress onto [-1, 1], reversed.
                textOverlay.setShadowSize(-1 * ((((float) progress / shadowOffsetSeekBar.getMax())) * 2 - 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Set before the listener is attached, so no callback runs while textOverlay is still
        // null.
        bgOpacitySeekBar.setProgress(colorOpacitySeekBar.getMax());
        bgOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Unlike the text opacity bar this sets the alpha of the whole overlay view,
                // background included.
                textOverlay.setAlpha((float) progress / bgOpacitySeekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        editText = (EditText) v.findViewById(R.id.edittextText);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Each edit replaces the preview's whole text with the field's current content.
                textOverlay.setText(String.valueOf(sequence.toString()));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The field is fully transparent but still takes focus and keyboard input, so the user
        // sees the text only through the preview.
        editText.setAlpha(0);

        // Tab 0 starts selected; selectTab(0) at the end of the method also shows the keyboard and
        // hides the panels.
        typeButton.setSelected(true);
        typeButton.setOnClickListener(tabListener);
        typeButton.setTag(0);
        fontButton.setOnClickListener(tabListener);
        fontButton.setTag(1);
        colorButton.setOnClickListener(tabListener);
        colorButton.setTag(2);
        shadowButton.setOnClickListener(tabListener);
        shadowButton.setTag(3);
        bgButton.setOnClickListener(tabListener);
        bgButton.setTag(4);

        // The adapter's pages read the fontFiles and fontNames arrays and set fonts through
        // fontListener.
        fontPager.setAdapter(new FontPagerAdapter(getActivity()));

        pageIndicator.setViewPager(fontPager);
        pageIndicator.setBackgroundColor(getResources().getColor(R.color.color_title));

        // A weight sum of 0 makes the LinearLayout add up its children's weights itself.
        pageIndicator.setWeightSum(0);

        // All sizes come from screenHeight: the margin is screenHeight / 120, the height is
        // screenHeight / 12, and the width is height * 190 / 94. For example, with screenHeight
        // 1200 the margin is 10, the height 100 and the width 202.
        int size = BlenderResources.screenHeight;
        int margin = size / 120;
        size = size / 12;
        int width = 190 * size / 94;
        int height = size;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // Horizontal margins are twice the vertical ones; with the 1200 example above that is 20
        // left and right, 10 top and bottom.
        params.setMargins(margin * 2, margin, margin * 2, margin);

        ImageButton button;
        String bgType;
        // Nine background choices, numbered 0 to 8; each button's tag is the number
        // backgroundListener passes to setTextBackground.
        for (int i = 0; i < 9; i++) {
            button = new ImageButton(getActivity());
            bgType = "images/ground/ground_" + i + "_preview.png";
            // The preview is loaded synchronously from the app's assets through ImageLoader,
            // scaled to about 80 by 80.
            button.setBackgroundDrawable(new BitmapDrawable(ImageLoader.getInstance().loadImageSync("assets://" + bgType, new ImageSize(80, 80))));
            bgButtonsLayout.addView(button);
            // All nine buttons share the one params object, so they get the same size and margins.
            button.setLayoutParams(params);
            button.setTag(i);
            button.setOnClickListener(backgroundListener);
        }

        mainLayout = (RelativeLayout) v.findViewById(R.id.relativeLayoutMainText);
        textOverlay = new OverlayTextView(getActivity());
        mainLayout.addView(textOverlay);
        // Response is off while the view is a preview in this fragment; applyText turns it on once
        // the view is placed in the shared container.
        textOverlay.setIsResponse(false);

        // Editing an existing overlay: its text, font, opacities, colors, shadow and background
        // are copied into the preview, and the text is also put into the field so later typing
        // continues from it.
        if (BlenderResources.activeOverlay != null) {
            editText.setText(BlenderResources.activeOverlay.getText());
            textOverlay.setText(BlenderResources.activeOverlay.getText());
            textOverlay.setFont(BlenderResources.activeOverlay.getFontNum());
            textOverlay.setTextAlpha(BlenderResources.activeOverlay.getTextAlpha());
            textOverlay.setAlpha(BlenderResources.activeOverlay.getMyAlpha());
            textOverlay.setTextColor(BlenderResources.activeOverlay.getTextColor());
            textOverlay.setShadowAlpha(BlenderResources.activeOverlay.getShadowAlpha());
            textOverlay.setShadowSize(BlenderResources.activeOverlay.getShadowSize());
            textOverlay.setShadowColor(BlenderResources.activeOverlay.getShadowColor());
            textOverlay.setTextBackground(BlenderResources.activeOverlay.getTextBackground());
        }

        selectTab(0);

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // While BlenderResources.imageLoaded is false, the field is focused and the keyboard is
        // shown with SHOW_FORCED each time the fragment resumes.
        if (!BlenderResources.imageLoaded) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    public View.OnClickListener backgroundListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the background number 0 to 8 set in onCreateView's loop.
            int k = (Integer) ((ImageButton) v).getTag();
            textOverlay.setTextBackground(k);
        }
    };

    public View.OnClickListener tabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int k = (Integer) ((ImageButton) v).getTag();
            selectTab(k);
        }
    };

    public View.OnClickListener fontListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the index into fontFiles set by FontPagerAdapter.instantiateItem.
            int tag = (Integer) ((Button) v).getTag();
            textOverlay.setFont(tag);
        }
    };

    /**
     * Commits the edit and closes the editor; it runs after onCreateView, since it uses editText
     * and textOverlay.
     */
    public void applyText() {
        if (BlenderResources.activeOverlay != null) {
            // The overlay being edited is removed first, so an edit replaces it rather than adding
            // a copy.
            BlenderResources.container.removeView(BlenderResources.activeOverlay);
        }

        // Only non-empty text is placed; with empty text the old overlay stays removed and nothing
        // takes its place, so applying empty text deletes it.
        if (!(editText.getText().toString().length() <= 0)) {
            // The preview must leave mainLayout before it can be added to another parent.
            mainLayout.removeView(textOverlay);
            if (BlenderResources.container != null)
                BlenderResources.container.addView(textOverlay);
            // In the container the view now responds and becomes the active overlay.
            textOverlay.setIsResponse(true);
            textOverlay.setActive(true);
        }

        Activity activity = getActivity();
        View view = editText;

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Hosts are checked in a fixed order, and only the first non-null one is asked to close
        // the editor.
        if (BlenderResources.mainActivity != null) {
            BlenderResources.mainActivity.closeFragment();
        } else if (BlenderResources.blenderActivity != null) {
            BlenderResources.blenderActivity.removeFragment();
        } else if (BlenderResources.overlayActivity != null) {
            BlenderResources.overlayActivity.closeEditFragment();
        }

    }

    /**
     * Shows one tab: every button is deselected and every panel hidden, then case k selects its
     * button and shows its panel. A k outside 0 to 4 leaves all deselected and hidden.
     */
    public void selectTab(int k) {

        typeButton.setSelected(false);
        fontButton.setSelected(false);
        colorButton.setSelected(false);
        shadowButton.setSelected(false);
        bgButton.setSelected(false);

        fontLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        shadowLayout.setVisibility(View.GONE);
        bgLayout.setVisibility(View.GONE);

        Activity activity = getActivity();
        View view = editText;
        // Only tab 0, the typing tab, keeps the keyboard: it asks for it with SHOW_IMPLICIT, while
        // any other tab hides it so the panel is visible.
        boolean y = k == 0;
        int x = BlenderResources.blendIndex;
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (y)
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            else
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        switch (k) {
            case 0:
                typeButton.setSelected(true);
                // Focus on the hidden field lets typing reach it.
                editText.requestFocus();

                break;
            case 1:
                fontButton.setSelected(true);
                fontLayout.setVisibility(View.VISIBLE);

                break;
            case 2:
                colorButton.setSelected(true);
                colorLayout.setVisibility(View.VISIBLE);

                break;
            case 3:
                shadowButton.setSelected(true);
                shadowLayout.setVisibility(View.VISIBLE);

                break;
            case 4:
                bgButton.setSelected(true);
                bgLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The page-change callbacks do nothing.
     */
    @Override
    public void onPageScrolled(int position, float offset, int pixels) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Pages the font list six fonts at a time; page p shows the fonts at indexes 6p to 6p + 5.
     */
    public final class FontPagerAdapter extends PagerAdapter {
        public Context context;

        public FontPagerAdapter(FragmentActivity activity) {
            this.context = activity;
        }

        /**
         * Rounds up so a partial last page counts; with 13 fonts, 13 / 6 = 2 plus 1 for the
         * remainder gives 3 pages.
         */
        @Override
        public int getCount() {

            return BlenderResources.fontFiles.length / 6
                    + (BlenderResources.fontFiles.length % 6 == 0 ? 0 : 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as its key, so identity is the match.
            return view == obj;
        }

        @SuppressLint("WrongConstant")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the view is attached to the container at the end of this
            // method.
            View view = inflater.inflate(R.layout.font_one_page, null, false);

            Button button0 = (Button) view.findViewById(R.id.buttonFont0);
            Button button1 = (Button) view.findViewById(R.id.buttonFont1);
            Button button2 = (Button) view.findViewById(R.id.buttonFont2);
            Button button3 = (Button) view.findViewById(R.id.buttonFont3);
            Button button4 = (Button) view.findViewById(R.id.buttonFont4);
            Button button5 = (Button) view.findViewById(R.id.buttonFont5);

            // With position 2, the buttons get font indexes 12 to 17.
            int num = position * 6;

            // Each slot is filled only while its index is inside fontFiles; buttons past the end
            // on the last page get no tag, text or listener.
            if (num < BlenderResources.fontFiles.length) {
                button0.setTag(num);
                // Index 0 shows the default typeface in bold instead of loading an asset.
                if (num == 0) {
                    button0.setTypeface(null, Typeface.BOLD);
                } else
                    button0.setTypeface(Typeface.createFromAsset(TextFragment.this.getActivity().getAssets(),
                            "fonts/" + BlenderResources.fontFiles[num]));
                button0.setText(BlenderResources.fontNames[num]);
                button0.setOnClickListener(fontListener);
            }
            num++;
            if (num < BlenderResources.fontFiles.length) {
                button1.setTag(num);
                button1.setTypeface(Typeface.createFromAsset(TextFragment.this.getActivity().getAssets(),
                        "fonts/" + BlenderResources.fontFiles[num]));
                button1.setText(BlenderResources.fontNames[num]);
                button1.setOnClickListener(fontListener);
            }

            num++;
            if (num < BlenderResources.fontFiles.length) {
                button2.setTag(num);
                button2.setTypeface(Typeface.createFromAsset(TextFragment.this.getActivity().getAssets(),
                        "fonts/" + BlenderResources.fontFiles[num]));
                button2.setText(BlenderResources.fontNames[num]);
                button2.setOnClickListener(fontListener);
            }

            num++;
            if (num < BlenderResources.fontFiles.length) {
                button3.setTag(num);
                button3.setTypeface(Typeface.createFromAsset(TextFragment.this.getActivity().getAssets(),
                        "fonts/" + BlenderResources.fontFiles[num]));
                button3.setText(BlenderResources.fontNames[num]);
                button3.setOnClickListener(fontListener);
            }
            num++;
            if (num < BlenderResources.fontFiles.length) {
                button4.setTag(num);
                button4.setTypeface(Typeface.createFromAsset(TextFragment.this.getActivity().getAssets(),
                        "fonts/" + BlenderResources.fontFiles[num]));
                button4.setText(BlenderResources.fontNames[num]);
                button4.setOnClickListener(fontListener);
            }
            num++;
            if (num < BlenderResources.fontFiles.length) {
                button5.setTag(num);
                button5.setTypeface(Typeface.createFromAsset(TextFragment.this.getActivity().getAssets(),
                        "fonts/" + BlenderResources.fontFiles[num]));
                button5.setText(BlenderResources.fontNames[num]);
                button5.setOnClickListener(fontListener);
            }

            // The page is added to the container here and removed again in destroyItem, keeping the
            // pager's view set in step.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem.
            View view = (View) object;
            container.removeView(view);
        }
    }

}
