/*
 * Photo picker that lists device JPEGs in a grid and returns the chosen paths to its caller. The
 * intent action picks the mode: ACTION_PICK returns one path on tap, while the two multi-pick
 * actions toggle selection marks up to maxNum. In those modes all selected paths are returned when
 * an OK button is pressed with at least minNum chosen. The image loader, handler and adapter are
 * set up before MediaLoaderThread starts, since that thread posts to the handler and fills the
 * adapter.
 */
package app.editor2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.Lordenia.BlenderPhotoEditor.R;

import java.util.ArrayList;

import app.photo.PhotoUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import ui.editor.GalleryAdapter;
import ui.editor.GalleryAdapter.GalleryItem;
import ui.editor.GalleryAdapter.ViewHolder;

public class PhotoPickerActivity extends Activity {
	public Button okButton;
	public GridView gridView;
	public GalleryAdapter adapter;
	public ImageLoader imageLoader;
	public Handler handler;
	public int minNum;
	public int maxNum;
	public int selectedCount;
	public ImageView noMediaView;
	public String action;

	/**
	 * Shows the count as bold HTML indented by non-breaking spaces; with 3 selected out of a
	 * maximum of 10 the title reads 3 / 10.
	 */
	public final void updateTitle() {
		String s = (new StringBuilder("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<strong>"))
				.append(selectedCount).append(" / ").append(maxNum)
				.append("</strong>").toString();
		setTitle(Html.fromHtml(s));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_photo_picker);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Without extras the limits are 0 and 10; if only one limit extra is present, the other
		// still gets its default.
		if (getIntent().getExtras() != null) {
			minNum = getIntent().getExtras().getInt(
					"INTENT_MULTIPLE_PICK_MIN_NUM", 0);
			maxNum = getIntent().getExtras().getInt(
					"INTENT_MULTIPLE_PICK_MAX_NUM", 10);
		} else {
			minNum = 0;
			maxNum = 10;
		}
		selectedCount = 0;
		updateTitle();
		setupViews();
		action = getIntent().getAction();
		// A launch without an action finishes right away, before the image loader and grid are set
		// up.
		if (action == null) {
			finish();
			return;
		}
		// The image loader keeps RGB_565 bitmaps, half the memory of ARGB_8888, with
		// MD5 names for cache files.
		DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
		displayOptionsBuilder.cacheOnDisk(true);
		displayOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		displayOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		DisplayImageOptions displayOptions = displayOptionsBuilder.build();
		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
		configBuilder.defaultDisplayImageOptions(displayOptions);
		configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		ImageLoaderConfiguration config = configBuilder.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		handler = new Handler();
		gridView = (GridView) findViewById(R.id.grid_gallery);
		gridView.setFastScrollEnabled(true);
		adapter = new GalleryAdapter(getApplicationContext(), imageLoader);
		okButton = (Button) findViewById(R.id.btn_galley_ok);

		// Actions are compared case-insensitively; an action matching none of the three leaves the
		// grid with no item click listener.
		if (action.equalsIgnoreCase("ACTION_MULTIPLE_PICK")) {
			Button mBtnFreeCollageOk = (Button) findViewById(R.id.btn_free_collage_ok);
			mBtnFreeCollageOk.setOnClickListener(freeCollageOkListener);
			View bottomView = findViewById(R.id.bottom_ll);
			bottomView.setVisibility(View.VISIBLE);
			gridView.setOnItemClickListener(multiItemClickListener);
			adapter.selectionMode = true;
		} else if (action.equalsIgnoreCase("ACTION_PICK")) {
			View bottomView = findViewById(R.id.bottom_ll);
			bottomView.setVisibility(View.GONE);
			gridView.setOnItemClickListener(singleItemClickListener);
			adapter.selectionMode = false;
		} else if (action.equalsIgnoreCase("ACTION_MULTIPLE_PICK_WITH_OK_BTN")) {
			// This mode hides the free-collage button and relabels the main button, so only a
			// result without the free-collage flag can be returned.
			Button mBtnFreeCollageOk = (Button) findViewById(R.id.btn_free_collage_ok);
			mBtnFreeCollageOk.setVisibility(View.GONE);
			okButton.setText(getString(R.string.menu_ok));
			View bottomView = findViewById(R.id.bottom_ll);
			bottomView.setVisibility(View.VISIBLE);
			gridView.setOnItemClickListener(multiItemClickListener);
			adapter.selectionMode = true;
		}
		gridView.setAdapter(adapter);
		noMediaView = (ImageView) findViewById(R.id.img_no_media);
		okButton.setOnClickListener(okClickListener);
		(new MediaLoaderThread(this)).start();
	}

	public void setupViews() {
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	public View.OnClickListener okClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			ArrayList<GalleryItem> selectedItems = adapter.getSelectedItems();
			// minNum is inclusive: with minNum 1, one selected photo is enough, while zero
			// selected shows a toast naming the minimum.
			if (selectedItems.size() >= minNum) {
				int i = selectedItems.size();
				String[] arrayOfString = new String[i];
				for (int j = 0; j < i; j++)
					arrayOfString[j] = ((GalleryItem) selectedItems.get(j)).path;
				Intent result = (new Intent()).putExtra("INTENT_PATHS",
						arrayOfString);
				setResult(Activity.RESULT_OK, result);
				finish();
			} else {
				PhotoUtils.showCenteredToast(PhotoPickerActivity.this, getString(
						R.string.str_min_selected_photos, minNum));
			}
		}
	};
	public AdapterView.OnItemClickListener multiItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			int selectedNum = adapter.getSelectedItems().size();
			boolean isSelected = ((GalleryItem) adapter.items.get(position)).selected;

			// The cap blocks only new selections: at maxNum, tapping an already selected item
			// still clears it.
			if (selectedNum >= maxNum && !isSelected) {
				PhotoUtils.showCenteredToast(PhotoPickerActivity.this, getString(
						R.string.str_exceed_max_selected_photos));
			} else {
				// Flips the item's flag and mirrors it on the tapped cell's mark view, reached
				// through the ViewHolder stored as the cell's tag.
				if (((GalleryItem) adapter.items.get(position)).selected == true)
					((GalleryItem) adapter.items.get(position)).selected = false;
				else
					((GalleryItem) adapter.items.get(position)).selected = true;

				((ViewHolder) view.getTag()).selectedMark
						.setSelected(((GalleryItem) adapter.items.get(position)).selected);
			}
			// The count is recomputed from the adapter after every tap, rejected ones included, so
			// the title matches the real selection.
			selectedCount = adapter.getSelectedItems().size();
			updateTitle();
		}
	};
	public View.OnClickListener freeCollageOkListener = new View.OnClickListener() {
		public void onClick(View view) {
			ArrayList<GalleryItem> selectedItems = adapter.getSelectedItems();
			if (selectedItems.size() >= minNum) {
				int i = selectedItems.size();
				String[] arrayOfString = new String[i];
				for (int j = 0; j < i; j++)
					arrayOfString[j] = ((GalleryItem) selectedItems.get(j)).path;
				Intent result = (new Intent()).putExtra("INTENT_PATHS",
						arrayOfString);
				// MainMenuActivity reads this flag to choose the free collage editor over the grid
				// one.
				result.putExtra("INTENT_FOR_FREE_COLLAGE", true);
				setResult(Activity.RESULT_OK, result);
				finish();
			} else {
				PhotoUtils.showCenteredToast(PhotoPickerActivity.this, getString(R.string.str_min_selected_photos,
						minNum));
			}
		}
	};
	public AdapterView.OnItemClickListener singleItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			String path = ((GalleryItem) adapter.items.get(position)).path;
			// Single mode returns the path under single_path rather than INTENT_PATHS and does not
			// check minNum.
			Intent i = new Intent().putExtra("single_path", path);
			setResult(Activity.RESULT_OK, i);
			finish();
		}
	};
}
