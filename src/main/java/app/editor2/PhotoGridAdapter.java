/*
 * Grid adapter that shows the GalleryActivity's photoFiles list as thumbnails. The count is read
 * from the activity on every call, so a null list shows an empty grid and a replaced list appears
 * at the next refresh. A cell is inflated only when no recycled view is passed in, and Glide loads
 * the file into its image view.
 */
package app.editor2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.photo.corephoto.GalleryActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {

	public final GalleryActivity activity;

	public PhotoGridAdapter(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		List<File> files = activity.photoFiles;
		if (files == null) {
			return 0;
		} else {
			return files.size();
		}
	}

	@Override
	public final Object getItem(int id) {
		// Returns no item object; cells are identified by position, which getItemId returns
		// unchanged.
		return null;
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}

	@Override
	public final View getView(int id, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_photo, null);
		File photoFile = (File) activity.photoFiles.get(id);		
		ImageView photoImgVw = (ImageView) convertView.findViewById(R.id.photo_iv);
		// Glide is given the application context, so the load is not tied to this activity's
		// lifecycle.
		Glide.with(activity.getApplicationContext())
				.load("file://" + photoFile.getAbsolutePath()).into(photoImgVw);
		return convertView;
	}
}
