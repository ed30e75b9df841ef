/*
 * Shows one image file at full size. onCreate reads the File passed in the arguments under
 * INTENT_FILE, and onCreateView inflates the layout and starts an asynchronous Glide load that
 * puts the decoded bitmap into photoView. onCreate runs before onCreateView, so photoFile is
 * already set when loadPhoto reads it.
 */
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

import androidx.fragment.app.Fragment;

import com.Lordenia.BlenderPhotoEditor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class PhotoFragment extends Fragment {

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
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created; without them getArguments returns
        // null and this throws. A missing key leaves photoFile null, which then fails in
        // loadPhoto.
        photoFile = (File) getArguments().getSerializable("INTENT_FILE");
        Log.d("file1234","file " + photoFile);
    }

    public final void loadPhoto() {
        Context context = getContext();
        // Glide needs an attached context, so calling loadPhoto before attach or after destroy
        // throws here.
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
        RequestManager requestManager = Glide.with(context);
        // Load the file as a bitmap
        RequestBuilder<Bitmap> request = requestManager.asBitmap()
                .load("file://" + photoFile.getAbsolutePath());
        request.into(new CustomTarget<Bitmap>() {

            @Override
            public final void onLoadCleared(Drawable drawable) {}

            @Override
            public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Bitmap bitmap = (Bitmap) resource;
                // This runs once decoding finishes, and photoView must already be assigned, which
                // onCreateView does before it calls loadPhoto.
                photoView.setImageBitmap(bitmap);
            }
        });
    }
}
