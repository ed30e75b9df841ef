package app.photo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Photo files and bitmaps: where photos are saved, loading (scaled, oriented, from assets),
 * rotating, saving and copying. init(Context) must run first; it also makes PrefsStore.instance.
 */
public final class PhotoUtils {
    public static Context context;
    public static PhotoUtils instance;

    public static void init(Context ctx) {
        // The application context, so this static field holds no activity.
        context = ctx.getApplicationContext();
        // Later calls only replace the context and keep the existing instances.
        if (instance == null) {
            instance = new PhotoUtils();
        }
        if (PrefsStore.instance == null) {
            PrefsStore.instance = new PrefsStore(context);
        }
    }

    /**
     * DCIM, where the cameras and editors save through MediaStore; created when missing.
     */
    public static File getPhotoDirectory() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The mkdirs result is not checked; the directory is returned either way.
        dir.mkdirs();
        return dir;
    }

    public static String getTimeStamp() {
        // US locale keeps the digits ASCII. The stamp has one-second resolution, so two calls in
        // the same second give the same text.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /**
     * The jpg and png files of dir, newest first; files with the same time keep name order, so
     * the order is the same on every call.
     */
    public static ArrayList<File> listImageFiles(File dir) {
        ArrayList<File> files = new ArrayList<File>();
        // listFiles gives null when dir is not a readable directory; the result is then an empty
        // list.
        File[] all = dir.listFiles();
        if (all != null) {
            for (File f : all) {
                // Lower-cased, so ".JPG" matches too.
                String name = f.getName().toLowerCase(Locale.US);
                if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    files.add(f);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b before a puts the newest file first.
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
            }
        });
        return files;
    }

    public static PackageInfo getPackageInfo(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void showCenteredToast(Context ctx, String text) {
        Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            // dst is created or overwritten. It is closed before src.
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * The file path of a MediaStore row, or null when the row has none.
     */
    public static String getFileName(Context ctx, Uri uri) {
        String path = null;
        Cursor cursor = ctx.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            // Only the first row is read; an empty cursor leaves the path null.
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Decodes the file turned upright by its EXIF orientation; null when it can't be read.
     */
    public static Bitmap loadOrientedBitmap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // When EXIF can't be read, the bitmap is returned as decoded. Mirrored orientations
            // match no case and keep 0 degrees.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotateBitmapByAngle(degrees, bitmap);
    }

    /**
     * Decodes the file at the largest power-of-two reduction that still covers maxWidth x
     * maxHeight, so a 4000x3000 photo for a 1000x1000 view is read at 2000x1500.
     */
    public static Bitmap loadScaledBitmap(int maxWidth, int maxHeight, String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // A step is taken only while both sides stay at or above the target, so the decoded image
        // is never smaller than requested. For 4000x3000 into 1000x1000: sample 2 gives 2000x1500,
        // and sample 4 would give 750 height, so it stops at 2.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Turns the bitmap clockwise by orientation degrees; 0 returns it as it is.
     */
    public static Bitmap rotateBitmapByAngle(int orientation, Bitmap bitmap) {
        // Covers any multiple of 360, negative ones too, since -360 % 360 is 0.
        if (orientation % 360 == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        // Returns a new, filtered bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes a JPEG (PNG for a .png name) and lets the media scanner list it.
     */
    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            // ".png" is matched case-sensitively. The quality of 95 matters only for JPEG.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
        // The scan starts after the stream is closed, so the scanner reads the whole file.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * Decodes an asset at 1/sampleSize of its size; null when it is missing.
     */
    public Bitmap loadAssetBitmap(String assetPath, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sampleSize of 2 reads the asset at half of each side.
        options.inSampleSize = sampleSize;
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves to file; when the file can't be written the picture goes to the MediaStore instead.
     */
    public void saveBitmapWithFallback(Activity activity, Bitmap bitmap, File file) {
        try {
            saveBitmap(bitmap, file);
        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException leads here; the file name becomes the picture's title.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, file.getName(), null);
        }
    }
}
