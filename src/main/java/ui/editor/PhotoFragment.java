package ui.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.q0_2;

import com.Lordenia.BlenderPhotoEditor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

import target.LoadTarget;

/**
 * Shows a single photo file passed in the arguments under INTENT_FILE.
 */
public class PhotoFragment extends q0_2 {

    public File photoFile;
    public ImageView photoView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_photo, container, false);

        photoView = (ImageView) view.findViewById(R.id.photo_iv);
        loadPhoto();

        return view;
    }

    @Override
    public final void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);
        // The argument must hold a File under INTENT_FILE; onCreateView reads photoFile without a
        // null check.
        photoFile = (File) o.getSerializable("INTENT_FILE");
        Log.d("file1234","file " + photoFile);
    }

    public final void loadPhoto() {
        // Loading needs an attached context; the exception makes a detached call fail with a clear
        // message instead of deep inside the loader.
        Context context = i();
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
        RequestManager requestManager = Glide.b(context).n.b(context);
        // Load the file as a bitmap
        RequestBuilder request = new RequestBuilder<>(requestManager.i, requestManager, Bitmap.class, requestManager.j)
                .r(RequestManager.s)
                .w("file://" + photoFile.getAbsolutePath());
        // The bitmap is set directly on photoView; clearing does nothing, so the view keeps the
        // last bitmap.
        request.v(new LoadTarget<Bitmap>() {

            @Override
            public final void onLoadCleared(Drawable drawable) {}

            @Override
            public final void onResourceReady(Object resource) {
                Bitmap bitmap = (Bitmap) resource;
                photoView.setImageBitmap(bitmap);
            }
        }, request);
    }
}
