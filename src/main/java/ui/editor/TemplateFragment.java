/*
 * Shows a grid of template thumbnails and opens an editor for the one tapped. onCreateView reads
 * INTENT_TEMPLATE_TYPE from the arguments, fills templates from MiscUtils in numbered groups and
 * binds the grid to an adapter over that list. onItemClick looks up the same list by position,
 * asks the hosting TabbedActivity which activity to start, and passes that activity a new output
 * file plus the template's index and count.
 */
package ui.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.Lordenia.BlenderPhotoEditor.R;

import java.io.File;
import java.util.ArrayList;

import app.crop.CropOverlay;
import app.editor2.TabbedActivity;
import app.photo.PhotoUtils;
import app.photo.PrefsStore;
import app.effect.Effect;
import app.util.MiscUtils;

public class TemplateFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * TemplatePagerAdapter sets INTENT_TEMPLATE_TYPE to one of these values; any other value
     * leaves templates null and the grid empty.
     */
    public static final int PRIMARY_TYPE = 2;
    static final int SECONDARY_TYPE = 1;
    public ArrayList templates;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        CropOverlay template = (CropOverlay) templates.get(i);
        FragmentActivity activity = getActivity();
        // The host activity must be a TabbedActivity, otherwise this cast throws.
        Class target = ((TabbedActivity) getActivity()).getTargetActivity(template);
        final Intent intent = new Intent(activity, target);
        // The output file is named from a timestamp inside the photo directory; it is only named
        // here, not created on disk.
        File photoFile = new File(PhotoUtils.getPhotoDirectory(), PhotoUtils.getTimeStamp() + ".jpg");
        intent.putExtra("INTENT_FILE", photoFile);
        intent.putExtra("INTENT_TEMPLATE_INDEX", ((CropOverlay) template).getIndex());
        // This is an array of getCount() null slots, sized to the template.
        intent.putExtra("INTENT_FILES", new File[((CropOverlay) template).getCount()]);
        final FragmentActivity fragmentActivity = getActivity();
        // startActivity needs a context, so a detached fragment fails here with an explicit
        // message.
        if (fragmentActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        Context context = fragmentActivity;
        ContextCompat.startActivity(context, intent, null);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.frag_template, container, false);

        final int numOfTextureSetting = PrefsStore.instance.getInt("PREF_MAX_NUM_OF_TEXTURE", 0);
        // An unset preference reads as 0. For example, a stored value of 8 or less gives 4 groups
        // of primary tiles, and 12 gives 10.
        final int numOfTexture = numOfTextureSetting <= 8 ? 4 : 10;
        switch (getArguments().getInt("INTENT_TEMPLATE_TYPE")) {
            case PRIMARY_TYPE:
                final ArrayList<Effect> primary = new ArrayList<>();
                // Groups are numbered from 1 and their tiles are appended in order, so grid
                // positions follow group order.
                for (int i = 1; i <= numOfTexture; i++) {
                    primary.addAll(MiscUtils.createPrimaryTiles(i));
                }
                templates = primary;
                break;
            case SECONDARY_TYPE:
                final ArrayList<Effect> secondary = new ArrayList<>();
                for (int i = 1; i <= 10; i++) {
                    secondary.addAll(MiscUtils.createSecondaryTiles(i));
                }
                templates = secondary;
                break;
        }

        final GridView gridView = (GridView) layout.findViewById(R.id.ops_gv);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // templates stays null for an unknown type, so the grid reports no cells instead
                // of failing.
                return templates == null ? 0 : templates.size();
            }


            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // A row view is inflated only when none is offered for reuse; a reused view
                    // just gets a new thumbnail.
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.part_operation, null);
                }

                Effect template = (Effect) templates.get(position);
                ImageView thumbnail = (ImageView) convertView.findViewById(R.id.operation_iv);
                thumbnail.setImageBitmap(template.getThumbnailBitmap());
                return convertView;
            }

            @Override
            public Object getItem(int position) {
                // This returns null, and onItemClick reads templates directly instead of going
                // through getItem.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        });

        gridView.setOnItemClickListener(this);

        return layout;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
