/*
 * Builds a sticker layer: an ImageView fitted into the LayerView content, with square
 * RelativeLayout params of a third of the smaller display side, centred in the parent. The
 * centring rule only takes effect inside a RelativeLayout.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A sticker picture as a movable layer, a third of the smaller screen side, centred where it is
 * added.
 */
public class StickerView extends LayerView {
    public final ImageView imageView;

    public StickerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        content.addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // For example, a 1080 by 1920 pixel display gives a 360 px square.
        int side = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(side, side);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        setLayoutParams(params);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
