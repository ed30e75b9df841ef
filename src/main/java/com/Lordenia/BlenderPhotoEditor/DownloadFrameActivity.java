/*
 * Lets the user pick a frame image. A list shows category previews and a grid shows the frames of
 * the chosen category, both filled from a JSON category list fetched over the network. onCreate
 * reads launch extras to choose between a birthday-only mode and a normal mode, starts the request
 * when online, and wires the two click listeners. parseCategories fills four parallel lists with
 * one entry per accepted category. FrameAdapter then fills the grid and appends full-image paths
 * so that a grid position indexes its full image.
 */
package com.Lordenia.BlenderPhotoEditor;

import android.app.Activity;
import android.app.ProgressDialog;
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

import app.editor.CancelFrameDownloadListener;
import app.editor.FrameErrorListener;
import app.editor.FrameJsonListener;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import utils.AppUtils;

public class DownloadFrameActivity extends Activity {
    public static final int DEFAULT_CODE = 0;
    public GridView frameGrid;
    /**
     * Both adapters give this 140 by 140 size to the image loader as the target size for previews.
     */
    public ImageSize imageSize = new ImageSize(140, 140);
    public ListView stickerList;
    /**
     * Set from a launch extra; this flag or fromNotification switches the screen into
     * birthday-only mode.
     */
    public boolean fromBirthdayMain = false;
    public boolean fromNotification = false;
    /**
     * These four lists are parallel: index i in each describes the same category, so
     * parseCategories clears them together and appends to all of them at once.
     */
    public ArrayList<String> categoryNames = new ArrayList<>();
    public ArrayList<String> categoryPreviews = new ArrayList<>();
    public ArrayList<String> categoryColors = new ArrayList<>();
    public ArrayList<JSONArray> subCategories = new ArrayList<>();
    /**
     * Holds the full-image path of each grid cell currently shown, indexed by grid position.
     */
    public ArrayList<String> fullImagePaths = new ArrayList<>();
    public ProgressDialog progressDialog = null;

    public void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate and setContentView so that it applies when the
        // layout is inflated.
        setTheme(R.style.BlueTheme);
        super.onCreate(bundle);
        setContentView(R.layout.download_frame_activity);
        this.stickerList = (ListView) findViewById(R.id.lstSticker);
        this.frameGrid = (GridView) findViewById(R.id.gridSticker);
        Intent intent = getIntent();
        this.fromNotification = intent.getBooleanExtra("intent_from_notification_key", false);
        this.fromBirthdayMain = intent.getBooleanExtra("intent_from_birthday_main_key", false);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle("Loading...");
        this.progressDialog.setMessage("Please wait...");
        // When offline, no request is made and the lists stay empty, but the click listeners below
        // are still attached.
        if (AppUtils.isOnline(this)) {
            ProgressDialog loadingDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
            loadingDialog.setTitle("Please wait...");
            loadingDialog.setMessage("Getting list of frames...");
            loadingDialog.setCancelable(true);
            // The dialog can be cancelled, and cancelling runs a listener built around this
            // activity.
            loadingDialog.setOnCancelListener(new CancelFrameDownloadListener(this));
            loadingDialog.show();
            RequestQueue queue = Volley.newRequestQueue(this);
            String url = getResources().getString(R.string.url_frame);
            Log.d("11111", "url : " + url);
            // The success listener receives both this activity and the dialog; the error listener
            // receives only the dialog.
            StringRequest request = new StringRequest(url, new FrameJsonListener(this, loadingDialog), new FrameErrorListener(loadingDialog));
            // Each attempt times out after 5000 ms and uses the library's default retry count and
            // backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        }
        // Birthday mode hides the category list and shows a title in its place, so the user sees
        // only the grid.
        if (this.fromNotification || this.fromBirthdayMain) {
            this.stickerList.setVisibility(View.GONE);
            TextView textView = (TextView) findViewById(R.id.tvTitle);
            textView.setVisibility(View.VISIBLE);
            // The name comes from the message extra only when launched from a notification; from
            // the birthday main screen it is empty.
            String stringExtra = this.fromNotification ? intent.getStringExtra("intent_from_msg_key") : "";
            try {
                // Keeps the text before the first "'s", so "Friend's birthday" becomes "Friend";
                // if the split throws, the string is left as it was.
                stringExtra = stringExtra.split("'s")[0];
            } catch (Exception e) {
            }
            textView.setText("Choose any birthday frame, create collage and share it to " + stringExtra);
        } else {
            this.stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Cleared first because the new FrameAdapter appends this category's
                    // full-image paths, and grid positions must match indexes in this list.
                    DownloadFrameActivity.this.fullImagePaths.clear();
                    DownloadFrameActivity.this.categoryNames.get(position).replace(" ", "_");
                    // The grid takes its background from the category's color and its cells from
                    // the category's sub_category entries.
                    frameGrid.setAdapter(new FrameAdapter(categoryColors.get(position), subCategories.get(position)));
                }
            });
        }
        this.frameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Birthday mode opens MainActivity with the chosen path; normal mode returns the
                // path to the caller under result code 90.
                if (fromNotification || fromBirthdayMain) {
                    Intent intent = new Intent(DownloadFrameActivity.this, MainActivity.class);
                    intent.putExtra("fullImagePath", fullImagePaths.get(position));
                    startActivity(intent);
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("fullImagePath", fullImagePaths.get(position));
                    setResult(90, resultIntent);
                }
                // Both branches close this screen once a frame is chosen.
                finish();
            }
        });
    }

    /**
     * Parses a JSON object whose "category" array lists entries with name, preview, color_code and
     * sub_category, refills the parallel lists, and installs a new list adapter.
     */
    public final void parseCategories(String json) {
        this.categoryNames.clear();
        this.categoryPreviews.clear();
        this.categoryColors.clear();
        this.subCategories.clear();
        try {
            // optJSONArray returns null when "category" is missing or is not an array; that case
            // is logged, and the list adapter is still replaced afterwards.
            JSONArray categories = new JSONObject(json).optJSONArray("category");
            if (categories != null) {
                // In birthday mode, only categories named "birthday" in any letter case are kept;
                // otherwise every category is considered.
                if (this.fromBirthdayMain || this.fromNotification) {
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject category = categories.optJSONObject(i);
                        String name = category.optString("name");
                        if (name != null && name.equalsIgnoreCase("birthday")) {
                            String preview = category.optString("preview");
                            // color_code is stored with a leading "#", so "ff8800" becomes
                            // "#ff8800", the form Color.parseColor reads in FrameAdapter.
                            String color = "#" + category.optString("color_code");
                            JSONArray subCategory = category.optJSONArray("sub_category");
                            // An entry goes into all four lists or into none, which keeps their
                            // indexes aligned.
                            if (preview != null && color != null && subCategory != null) {
                                this.categoryNames.add(name);
                                this.categoryPreviews.add(preview);
                                this.categoryColors.add(color);
                                this.subCategories.add(subCategory);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject category = categories.optJSONObject(i);
                        String name = category.optString("name");
                        String preview = category.optString("preview");
                        String color = "#" + category.optString("color_code");
                        JSONArray subCategory = category.optJSONArray("sub_category");
                        if (name != null && preview != null && color != null && subCategory != null) {
                            this.categoryNames.add(name);
                            this.categoryPreviews.add(preview);
                            this.categoryColors.add(color);
                            this.subCategories.add(subCategory);
                        }
                    }
                }
            } else {
                Log.i("BirthdayCardsActivity", "displayImages: JSONArray is " + categories);
            }
            // The adapter's constructor also fills the grid with the first category's frames.
            this.stickerList.setAdapter(new StickerAdapter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final class StickerViewHolder {
        public ImageView imageView;
    }

    public final class FrameViewHolder {
        public ImageView imageView;
    }

    /**
     * Grid adapter for one category's frames. It exposes no item objects, so clicks are resolved
     * by position against fullImagePaths.
     */
    public final class FrameAdapter extends BaseAdapter {
        public ArrayList<String> frameUrls = new ArrayList<>();
        public LayoutInflater inflater;

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public FrameAdapter(String color, JSONArray frames) {
            super();
            this.inflater = LayoutInflater.from(DownloadFrameActivity.this);
            try {
                DownloadFrameActivity.this.frameGrid.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
                // A color that cannot be parsed falls back to -16777216, which is 0xFF000000,
                // opaque black.
                DownloadFrameActivity.this.frameGrid.setBackgroundColor(-16777216);
            }
            // Entries that are not objects are skipped; getString throws on a missing key, and
            // that exception is printed before the loop continues.
            for (int i = 0; i < frames.length(); i++) {
                try {
                    JSONObject frame = frames.optJSONObject(i);
                    if (frame != null) {
                        this.frameUrls.add(frame.getString("preview"));
                        DownloadFrameActivity.this.fullImagePaths.add(frame.getString("full_image"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public int getCount() {
            return this.frameUrls.size();
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            FrameViewHolder frameViewHolder;
            // A new cell is inflated only when none is recycled; a recycled cell reuses the holder
            // stored in its tag and skips the view lookups.
            if (view == null) {
                view = this.inflater.inflate(R.layout.gridview_frame_item, (ViewGroup) null);
                frameViewHolder = new FrameViewHolder();
                frameViewHolder.imageView = (ImageView) view.findViewById(R.id.ivIcon);
                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);
                view.setTag(frameViewHolder);
            } else {
                frameViewHolder = (FrameViewHolder) view.getTag();
            }
            // The preview URL at this position is loaded into the cell at the shared 140 by 140
            // target size.
            ImageLoader.getInstance().displayImage(frameUrls.get(position), frameViewHolder.imageView, DownloadFrameActivity.this.imageSize);
            frameViewHolder.imageView.setTag(position);
            return view;
        }
    }

    /**
     * List adapter with one row per parsed category, each row showing that category's preview
     * image.
     */
    public final class StickerAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public Object getItem(int position) {
            return null;
        }

        public StickerAdapter() {
            super();
            this.inflater = LayoutInflater.from(DownloadFrameActivity.this);
            // Reads index 0 of the color and sub-category lists, so it expects at least one parsed
            // category.
            DownloadFrameActivity.this.frameGrid.setAdapter(new FrameAdapter(DownloadFrameActivity.this.categoryColors.get(0), DownloadFrameActivity.this.subCategories.get(0)));
        }

        public int getCount() {
            // The row count follows categoryNames, which always has the same length as the other
            // parallel lists.
            return DownloadFrameActivity.this.categoryNames.size();
        }

        public long getItemId(int position) {
            Log.d("BirthdayCardsActivity", "getItemId() called with: position = [" + position + "]");
            return 0;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            StickerViewHolder stickerViewHolder;
            if (view == null) {
                view = this.inflater.inflate(R.layout.sticker_list_item, (ViewGroup) null);
                stickerViewHolder = new StickerViewHolder();
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayoutMain);
                stickerViewHolder.imageView = (ImageView) view.findViewById(R.id.ivPreview);
                view.setTag(stickerViewHolder);
            } else {
                stickerViewHolder = (StickerViewHolder) view.getTag();
            }
            // The row position indexes categoryPreviews directly because the four lists are
            // parallel.
            ImageLoader.getInstance().displayImage(DownloadFrameActivity.this.categoryPreviews.get(position), stickerViewHolder.imageView, DownloadFrameActivity.this.imageSize);
            stickerViewHolder.imageView.setTag(position);
            return view;
        }
    }
}
