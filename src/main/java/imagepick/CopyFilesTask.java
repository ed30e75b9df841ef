/*
 * A Runnable that copies each given file into a folder named after the app inside the shared
 * Pictures directory; the caller picks the thread it runs on.
 */
package imagepick;

import android.content.Context;
import android.os.Environment;

import com.Lordenia.BlenderPhotoEditor.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Copies taken or picked photos into the public pictures folder, under the app's name.
 */
public final class CopyFilesTask implements Runnable {
    public final Context context;
    public final List<File> files;

    public CopyFilesTask(Context context, List<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public void run() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        // Creates the folder if needed; if that cannot be done, each copy below fails on its own.
        dir.mkdirs();
        for (File file : files) {
            try {
                // A file with the same name in the folder is replaced, and a failed copy is
                // printed and skipped so the remaining files are still copied.
                Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
