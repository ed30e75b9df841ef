package download;

import java.util.ArrayList;

import model.Info;

/**
 * Receives the categories a JsonDownloadTask read, on the main thread.
 */
public interface DownloadListener {
    /**
     * Never null, but empty when both the download and the asset give nothing.
     */
    void onItemsLoaded(ArrayList<Info> items);

    /** Called after onItemsLoaded, when the download is over. */
    default void onLoadFinished() {
    }
}
