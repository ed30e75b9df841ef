/*
 * Background tap handler: the tapped view's Integer tag becomes the custom background id sent to
 * the shared editor listener.
 */
package app.editor;

import android.view.View;

public final class BackgroundImageListener implements View.OnClickListener {

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
       int zero = StyleFragment.ZERO;
        // The tag must be an Integer; a missing tag fails on unboxing.
        int intValue = (Integer) view.getTag();
        BlenderResources.listener.setCustomBackgroundImageId(intValue);
    }
}
