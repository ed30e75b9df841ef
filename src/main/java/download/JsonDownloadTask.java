/*
 * Fetches a JSON catalogue on a background thread and turns it into Info items. Creating the task
 * starts it, since the constructor calls execute. doInBackground downloads, falls back to the
 * named asset when nothing came, then parses. onPostExecute then hands the list to the listener on
 * the main thread. Download and parse failures end in a list, possibly empty, never a null result.
 */
package download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import model.Info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppUtils;

/**
 * Downloads a catalogue ({"category":[{"preview","sub_category":[{"preview"}]}]}) as soon as it is
 * made and hands its categories to the listener: each category's preview as the label and its
 * items' previews as the tags. When the download fails, the asset fileName (if any) is read
 * instead.
 */
public final class JsonDownloadTask extends AsyncTask<Void, Void, ArrayList<Info>> {
    public final Context context;
    public final String tag;
    public final String url;
    public final String fileName;
    public final DownloadListener listener;

    public JsonDownloadTask(Context context, String tag, String url, String fileName, DownloadListener listener) {
        // Holds the application context, so the running task keeps no activity alive.
        this.context = context.getApplicationContext();
        this.tag = tag;
        this.url = url;
        this.fileName = fileName;
        this.listener = listener;
        execute();
    }

    @Override
    protected ArrayList<Info> doInBackground(Void... params) {
        String json = null;
        try {
            json = download(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only a failed download leaves json null; an empty response body still goes to parse as
        // it is.
        if (json == null && fileName != null && !fileName.equals("")) {
            json = AppUtils.readAsset(context, fileName);
        }
        return parse(json);
    }

    @Override
    protected void onPostExecute(ArrayList<Info> items) {
        listener.onItemsLoaded(items);
        listener.onLoadFinished();
    }

    public static String download(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Connecting and reading each give up after five seconds with an IOException, which
        // doInBackground catches.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until read reports the end of the stream, collecting the bytes before decoding
            // them all as UTF-8.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // The connection is closed even when reading fails.
            connection.disconnect();
        }
    }

    /** The categories of a catalogue; none for null or broken JSON. */
    public static ArrayList<Info> parse(String json) {
        ArrayList<Info> items = new ArrayList<>();
        if (json == null) {
            return items;
        }
        try {
            // Example: {"category":[{"preview":"a.png","sub_category":[{"preview":"b.png"}]}]}
            // gives one Info labelled a.png with the tags [b.png].
            JSONArray categories = new JSONObject(json).getJSONArray("category");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                JSONArray subCategory = category.getJSONArray("sub_category");
                Info info = new Info();
                info.label = category.getString("preview");
                info.tags = new ArrayList<>();
                for (int j = 0; j < subCategory.length(); j++) {
                    info.tags.add(subCategory.getJSONObject(j).getString("preview"));
                }
                items.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
