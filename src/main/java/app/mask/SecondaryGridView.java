package app.mask;

import android.content.Context;

import java.util.ArrayList;

/**
 * The shaped grids 256..319: MaskShape layouts 0..63 (polygons, circles, hearts, ...), whose
 * pieces keep their own corners.
 */
public class SecondaryGridView extends TileGridView {
    public SecondaryGridView(Context context) {
        super(context);
    }

    @Override
    public ArrayList buildPieces(int gridNumber) {
        // 256..319 map to layouts 0..63, e.g. 260 to layout 4.
        return MaskShape.buildPieces(gridNumber - 256);
    }

    @Override
    public float tileCornerRadius() {
        // No rounding, so the shapes keep their own corners.
        return 0;
    }
}
