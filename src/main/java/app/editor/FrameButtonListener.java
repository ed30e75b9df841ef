/*
 * Handles frame button taps by the button's Integer tag. Tag -2 opens DownloadFrameActivity for a
 * result under request code 89, and only when the device is online. Any other tag goes to the
 * shared editor listener as the custom border id.
 */
package app.editor;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.Lordenia.BlenderPhotoEditor.DownloadFrameActivity;

import utils.AppUtils;

public final class FrameButtonListener implements View.OnClickListener {
    public final StyleFragment fragment;

    public FrameButtonListener(StyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
      int zero = StyleFragment.ZERO;
        try {
            int intValue = (Integer) ((ImageButton) view).getTag();
            if (intValue == -2) {
                if (AppUtils.isOnline(fragment.getActivity())) {
                    Intent intent = new Intent(fragment.getActivity(), DownloadFrameActivity.class);
                    fragment.startActivityForResult(intent, 89);
                    return;
                }

                // Offline, a tap on the download button does nothing at all.
                return;
            }
            BlenderResources.listener.setCustomBorderId(intValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
