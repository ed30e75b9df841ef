package com.Lordenia.BlenderPhotoEditor;

import java.io.File;
import java.util.ArrayList;

/**
 * Result of a camera or gallery pick started by the chooser: the picked files, or the source
 * (1 gallery, 2 documents, 3 camera) of a cancelled pick.
 */
public interface ImagePickCallback {
    void onCanceled(int source);

    /**
     * Called only for a completed pick, with the picked or taken files.
     */
    void onImagesPicked(ArrayList<File> imageFiles);
}
