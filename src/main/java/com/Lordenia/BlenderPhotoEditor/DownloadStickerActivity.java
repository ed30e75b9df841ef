/*
 * Shows sticker categories in a list and the selected category's stickers in a grid, then returns
 * the tapped sticker's full image path to the caller. When the device is online, a Volley request
 * is sent with StickerJsonListener and StickerErrorListener, each given this activity and the
 * shown dialog; offline, or when a dialog is cancelled, loadLocalStickers parses a saved response
 * or the bundled asset instead. parseStickerJson fills four parallel lists indexed by category,
 * and building CategoryListAdapter at once fills the grid with category 0. GridViewAdapter appends
 * full image paths to arrStickerList, which the grid click reads by position.
 */
package com.Lordenia.BlenderPhotoEditor;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.editor.StickerErrorListener;
import app.editor.StickerJsonListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import utils.AppUtils;

public class DownloadStickerActivity extends AppCompatActivity {
	public ListView categoryList;
	public GridView sticker;
	/**
	 * Shared by both adapters as the target size for every ImageLoader call, 140 by 140.
	 */
	public ImageSize imageSize = new ImageSize(140, 140);
	/**
	 * These four lists are parallel: index i in each describes the same category, because
	 * parseStickerJson adds to all four together or to none.
	 */
	public ArrayList<String> categoryNames = new ArrayList<>();
	public ArrayList<String> categoryPreviews = new ArrayList<>();
	public ArrayList<String> categoryColors = new ArrayList<>();
	public ArrayList<JSONArray> categoryStickers = new ArrayList<>();
	/**
	 * Full image paths for the grid now shown, in the same order as its previews; the grid click
	 * listener reads it by position.
	 */
	public ArrayList<String> arrStickerList = new ArrayList<>();
	public ProgressDialog progressDialog = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_sticker_activity);

		categoryList = (ListView) findViewById(R.id.lstSticker);
		sticker = (GridView) findViewById(R.id.gridSticker);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("Loading...");
		progressDialog.setMessage("Please wait...");
		// One cancel listener serves both dialogs, so cancelling either one loads the local
		// stickers.
		DialogInterface.OnCancelListener loadLocal = new DialogInterface.OnCancelListener() {
			@Override
			public final void onCancel(DialogInterface dialogInterface) {
				// Cancelling a loading dialog falls back to the locally stored sticker list.
				DownloadStickerActivity.loadLocalStickers(DownloadStickerActivity.this);
			}
		};
		progressDialog.setOnCancelListener(loadLocal);

		if (AppUtils.isOnline(this)) {
			// This dialog, not progressDialog, is the one shown while the request runs, and it is
			// handed to both Volley listeners.
			ProgressDialog dialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
			dialog.setTitle("Please wait...");
			dialog.setMessage("Getting list of stickers...");
			dialog.setCancelable(true);
			dialog.setOnCancelListener(loadLocal);
			dialog.show();

			RequestQueue requestQueue = Volley.newRequestQueue(this);
			String url = getResources().getString(R.string.url_instamag_sticker);
			StringRequest stickerRequest = new StringRequest(url, new StickerJsonListener(this, dialog),
					new StickerErrorListener(this, dialog));
			// The request times out after 5000 ms; no request is made at all when the network
			// check fails.
			stickerRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			requestQueue.add(stickerRequest);
		} else {
			loadLocalStickers(this);
		}

		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> list, View view, int position, long value) {
				// GridViewAdapter appends to arrStickerList, so it must be emptied first;
				// otherwise a grid position would map to a path from the category shown before.
				arrStickerList.clear();
				categoryNames.get(position).replace(" ", "_");
				// The list position indexes the parallel category lists, so color and stickers
				// come from the same category.
				sticker.setAdapter(new GridViewAdapter(categoryColors.get(position), categoryStickers.get(position)));
			}
		});

		sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> list, View view, int position, long value) {
				Intent intent = new Intent();
				// Relies on grid position i matching index i of arrStickerList, as both are filled
				// in the same loop in GridViewAdapter.
				intent.putExtra("fullImagePath", arrStickerList.get(position));
				// The caller receives result code 8 with the path in the "fullImagePath" extra.
				setResult(8, intent);
				finish();
			}
		});
	}

	// Uses the saved response if present, otherwise the bundled stickers.json
	public static void loadLocalStickers(DownloadStickerActivity activity) {
		String savedJson = AppUtils.getPreference(activity, "StickerJsonResponce");
		// A saved response takes priority; the asset is read only when no preference is stored.
		if (savedJson == null) {
			try {
				String assetJson = AppUtils.readAsset(activity, "stickers.json");
				// A null or empty asset skips parsing, leaving the category list without an
				// adapter.
				if (assetJson != null && !assetJson.equals("")) {
					activity.parseStickerJson(assetJson);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity.parseStickerJson(savedJson);
		}
	}

	public final void parseStickerJson(String json) {
		// Clearing all four lists first means that a second parse, local or remote, replaces the
		// categories rather than adding to them.
		categoryNames.clear();
		categoryPreviews.clear();
		categoryColors.clear();
		categoryStickers.clear();
		try {
			JSONArray categories = new JSONObject(json).optJSONArray("category");
			if (categories != null) {
				for (int i = 0; i < categories.length(); i++) {
					JSONObject category = categories.optJSONObject(i);
					if (category != null) {
						String name = category.optString("name");
						String preview = category.optString("preview");
						// A color_code of "ff0000" becomes "#ff0000"; a missing one gives just
						// "#", which GridViewAdapter turns into a black background.
						String color = "#" + category.optString("color_code");
						JSONArray subCategories = category.optJSONArray("sub_category");
						// org.json's optString returns an empty string, not null, for a missing
						// key, so in practice only a missing sub_category array drops a category.
						if (name != null && preview != null && color != null && subCategories != null) {
							categoryNames.add(name);
							categoryPreviews.add(preview);
							categoryColors.add(color);
							categoryStickers.add(subCategories);
						}
					} else {
						Log.i("DownloadStickerActivity", "displayImages: jsonCategoryObject is " + category);
					}
				}
			} else {
				Log.i("DownloadStickerActivity", "displayImages: JSONArray is " + categories);
			}
			// If no category was accepted, the CategoryListAdapter constructor's get(0) throws,
			// and the catch below swallows it, so the list gets no new adapter.
			categoryList.setAdapter(new CategoryListAdapter());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final class GridViewHolder {
		public ImageView icon;
	}

	/**
	 * Built once per category selection; the constructor fills previews and arrStickerList, and
	 * getView only reads previews.
	 */
	public final class GridViewAdapter extends BaseAdapter {
		public ArrayList<String> previews = new ArrayList<>();
		public LayoutInflater inflater = LayoutInflater.from(DownloadStickerActivity.this);

		public GridViewAdapter(String color, JSONArray stickers) {
			try {
				// Color.parseColor throws on text it cannot read, such as "#", so any bad color
				// falls back to black.
				sticker.setBackgroundColor(Color.parseColor(color));
			} catch (Exception e) {
				sticker.setBackgroundColor(Color.BLACK);
			}
			for (int i = 0; i < stickers.length(); i++) {
				try {
					// Entries that are not objects are skipped; getString throws when a key is
					// missing, and the per-entry catch lets the loop go on to the remaining
					// stickers.
					JSONObject stickerObject = stickers.optJSONObject(i);
					if (stickerObject != null) {
						previews.add(stickerObject.getString("preview"));
						arrStickerList.add(stickerObject.getString("full_image"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public final int getCount() {
			return previews.size();
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0L;
		}

		@Override
		public final View getView(int pos, View rowView, ViewGroup parent) {
			GridViewHolder holder;
			// Recycled views keep their holder in the view tag, so findViewById runs only when a
			// cell is first inflated.
			if (rowView == null) {
				rowView = inflater.inflate(R.layout.gridview_item, null);
				holder = new GridViewHolder();
				holder.icon = (ImageView) rowView.findViewById(R.id.ivIcon);
				ProgressBar loading = (ProgressBar) rowView.findViewById(R.id.loading);
				rowView.setTag(holder);
			} else {
				holder = (GridViewHolder) rowView.getTag();
			}
			ImageLoader.getInstance().displayImage(previews.get(pos), holder.icon, imageSize);
			// The icon's tag is set to the cell position after each bind.
			holder.icon.setTag(Integer.valueOf(pos));
			return rowView;
		}
	}

	public final class ListViewHolder {
		public ImageView preview;
	}

	/**
	 * Row count follows categoryNames, and each row shows the preview at the same index of
	 * categoryPreviews.
	 */
	public final class CategoryListAdapter extends BaseAdapter {
		public LayoutInflater inflater = LayoutInflater.from(DownloadStickerActivity.this);

		@Override
		public final View getView(int pos, View rowView, ViewGroup parent) {
			ListViewHolder holder;
			if (rowView == null) {
				rowView = inflater.inflate(R.layout.sticker_list_item, null);
				holder = new ListViewHolder();
				LinearLayout mainLayout = (LinearLayout) rowView.findViewById(R.id.linearLayoutMain);
				holder.preview = (ImageView) rowView.findViewById(R.id.ivPreview);
				TextView title = (TextView) rowView.findViewById(R.id.tvTitle);
				rowView.setTag(holder);
			} else {
				holder = (ListViewHolder) rowView.getTag();
			}
			Log.d("stickerimg", "sticker :" + categoryPreviews.get(pos));
			ImageLoader.getInstance().displayImage(categoryPreviews.get(pos), holder.preview, imageSize);
			holder.preview.setTag(Integer.valueOf(pos));
			return rowView;
		}

		// Shows the first category's stickers right away
		public CategoryListAdapter() {
			sticker.setAdapter(new GridViewAdapter(categoryColors.get(0), categoryStickers.get(0)));
		}

		@Override
		public final int getCount() {
			return categoryNames.size();
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0L;
		}
	}
}
