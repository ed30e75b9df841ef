/*
 * Sticker panel of the editor. It shows sticker categories in two horizontal lists and adds a
 * chosen sticker to the shared container as a new OverlayTextView. A vertical opacity slider
 * follows the active overlay. Category data comes from a JsonDownloadTask started on resume while
 * online, with this fragment as its listener. Stickers come from a category item tap or from
 * DownloadStickerActivity's result. Each new overlay takes the slider's current opacity.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.adapter.OnItemSelectListener;
import app.mask.OverlayTextView;

import com.Lordenia.BlenderPhotoEditor.DownloadStickerActivity;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.classes.VerticalSeekBar;

import download.DownloadListener;
import download.JsonDownloadTask;

import model.Info;

import utils.AppUtils;

import java.util.ArrayList;

public class StickerFragment extends androidx.fragment.app.Fragment implements OnItemSelectListener, DownloadListener {
    /**
     * Its progress divided by its max is the alpha used for new stickers and for the active
     * overlay.
     */
    public VerticalSeekBar opacitySlider;
    /**
     * Toggle whose selected state decides whether the slider is shown and enabled.
     */
    public ImageButton opacityButton;

    public View rootView;
    public View gridRowView;
    /**
     * Category list; its CategoryAdapter is also given subStickerRecycler and this fragment as the
     * selection listener.
     */
    public RecyclerView stickerRecycler;
    public RecyclerView subStickerRecycler;

    public StickerFragment() {
        new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The download starts again on every resume while online, and this fragment is passed as
        // its DownloadListener.
        if (AppUtils.isOnline(getActivity())) {
            new JsonDownloadTask(getActivity(), "stickers", getActivity().getResources().getString(R.string.url_sticker), "stickers.json", this);
        }
        try {
            // Syncs the slider to the first active overlay, so returning to the panel shows that
            // overlay's opacity. With no active overlay, the slider keeps its value.
            if (BlenderResources.container != null) {
                for (int i = 0; i < BlenderResources.container.getChildCount(); i++) {
                    View child = BlenderResources.container.getChildAt(i);
                    if (child instanceof OverlayTextView) {
                        OverlayTextView overlay = (OverlayTextView) child;
                        if (overlay.active) {
                            // Example: alpha 0.25 on a max of 100 sets progress 25; the cast drops
                            // any fraction.
                            opacitySlider.setProgress((int) (overlay.getMyAlpha() * opacitySlider.getMax()));
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the result code is matched, and data must be present. Other results go straight to
        // the superclass.
        if (resultCode == 8 && intent != null) {
            String previewImage = intent.getStringExtra("fullImagePath");
            BlenderResources.deactivateOverlays();
            OverlayTextView textView = new OverlayTextView(getActivity(), previewImage);
            // The new sticker starts at the slider's opacity; progress 60 of 100 gives alpha 0.6.
            textView.setAlpha((float) opacitySlider.getProgress() / opacitySlider.getMax());
            BlenderResources.container.addView(textView);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onItemsLoaded(ArrayList<Info> categories) {
        // An empty list keeps whatever adapter was set before.
        if (categories.size() > 0) {
            CategoryAdapter adapter = new CategoryAdapter(this.getContext(), categories, this.subStickerRecycler, this);
            stickerRecycler.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.abm_fragment_sticker, container, false);
        gridRowView = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_grid, null);
        stickerRecycler = (RecyclerView) rootView.findViewById(R.id.rlSticker);
        subStickerRecycler = (RecyclerView) rootView.findViewById(R.id.rlSubSticker);

        // Each list gets its own LayoutManager, since a RecyclerView cannot share one with
        // another.
        LinearLayoutManager stickerLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        stickerRecycler.setLayoutManager(stickerLayout);
        LinearLayoutManager subStickerLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        subStickerRecycler.setLayoutManager(subStickerLayout);

        opacityButton = (ImageButton) rootView.findViewById(R.id.imageButtonStickerOpacity);
        opacitySlider = (VerticalSeekBar) rootView.findViewById(R.id.seekBarStickerOpacity);
        // Slider moves change the active overlay's alpha through OpacityChangeListener.
        opacitySlider.setOnSeekBarChangeListener(new OpacityChangeListener());
        rootView.findViewById(R.id.buttonStickerMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sticker store answers with result code 8 and the sticker's path.
                startActivityForResult(new Intent(getActivity(), DownloadStickerActivity.class), 8);
            }
        });
        // The toggle starts unselected, so the first tap shows and enables the slider.
        opacityButton.setSelected(false);
        opacityButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                opacityButton.setSelected(!opacityButton.isSelected());

                if (opacityButton.isSelected()) {
                    // INVISIBLE keeps the slider's layout space while it is hidden.
                    opacitySlider.setVisibility(View.VISIBLE);
                    opacitySlider.setEnabled(true);
                } else {
                    opacitySlider.setVisibility(View.INVISIBLE);
                    // Disabling the hidden slider keeps it from being dragged while invisible.
                    opacitySlider.setEnabled(false);
                }

            }
        });
        return rootView;
    }

    @Override
    public void onItemSelected(String path) {
        BlenderResources.deactivateOverlays();
        // String.replace swaps every "small" in the path for "big", so a path like a/small/b.png
        // is loaded as a/big/b.png.
        OverlayTextView textView = new OverlayTextView(getActivity(), path.replace("small", "big"));
        // Like stickers from the store, this one takes the slider's current opacity.
        textView.setAlpha((float) opacitySlider.getProgress() / opacitySlider.getMax());
        BlenderResources.container.addView(textView);
    }
}
