/*
 * Volley success listener for a JSON list of GIF categories. It dismisses the progress dialog
 * first, then replaces the activity's gifItems with one GifItem for each key of the "Gifs" object.
 * It then builds the drawer adapter from the item titles and shows either the first item or the
 * ones whose title matches the query. Any parse or UI error is caught and printed, so the dialog
 * still closes when the response is bad.
 */
package app.gif;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;

import app.model.GifItem;

import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.gif.GifActivity;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;

public final class GifListCallback implements Response.Listener<String> {

    public GifListCallback(GifActivity gifactivity, ProgressDialog progressdialog, String s) {
        selectedGif = gifactivity;
        // Despite its name, this field holds the progress dialog.
        activity = progressdialog;
        query = s;
    }

    @Override
    public final void onResponse(String obj) {
        String s = (String) obj;
        try {
            activity.dismiss();
            JSONObject res = new JSONObject(s);
            // The list is cleared before "Gifs" is read, so a response without that key leaves the
            // list empty.
            selectedGif.gifItems.clear();
            JSONObject gif_obj = res.getJSONObject("Gifs");
            GifItem gif;
            // The add sits in the loop's update clause, so each GifItem is added right after the
            // body creates it.
            for(Iterator<String> iterator = gif_obj.keys(); iterator.hasNext(); selectedGif.gifItems.add(gif)) {
                String s1 = iterator.next();
                JSONArray jsonarray = gif_obj.getJSONArray(s1);
                String strImgs[] = new String[jsonarray.length()];
                for (int i1 = 0; i1 < jsonarray.length(); i1++) {
                    strImgs[i1] = jsonarray.getString(i1);
                }
                gif = new GifItem(s1);
            }

            String options[] = new String[selectedGif.gifItems.size()];
            for(int i = 0; i < options.length; i++) {
                options[i] = selectedGif.gifItems.get(i).title;
            }

            selectedGif.drawerAdapter = new ArrayAdapter<>(selectedGif, R.layout.gif_navigation_drawer_item, options);
            selectedGif.drawerList.setAdapter(selectedGif.drawerAdapter);
            // An empty query shows the first item.
            if (query.equals("")) {
                selectedGif.showItemTitle(0);
            } else {
                // Titles are compared ignoring case, and every match calls showItemTitle, so with
                // duplicate titles the last match is shown last. No match shows nothing.
                for(int k = 0; k < selectedGif.gifItems.size(); k++) {
                    if (!selectedGif.gifItems.get(k).title.equalsIgnoreCase(query)) {
                        continue;
                    }
                    selectedGif.showItemTitle(k);
                }
            }
        } catch (Exception excep) {
            excep.printStackTrace();
        }
    }

    public final GifActivity selectedGif;

    public final ProgressDialog activity;

    public final String query;
}
