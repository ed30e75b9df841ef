/*
 * Fragment that shows one PipCategory in a grid. It reads the category from its arguments in
 * onCreate and hands it to a new PipImageAdapter in onCreateView.
 */
package pip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.Lordenia.BlenderPhotoEditor.R;

import model.PipCategory;

public class PipCategoryFragment extends Fragment {
    public PipCategory category;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument key must match, character for character, the key used by whoever builds
        // this fragment's arguments; otherwise category is null.
        category = (PipCategory) getArguments().getSerializable("pipCateogry");
        getArguments().getInt("position");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.grid_item_pip, container, false);
        GridView gridView = (GridView) v.findViewById(R.id.gridview);
        // Relies on onCreate having already run, so category is set before the adapter is built.
        gridView.setAdapter(new PipImageAdapter(getActivity(), category));
        return v;
    }
}
