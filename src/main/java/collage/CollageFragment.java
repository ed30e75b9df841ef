package collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.editor.BlenderResources;
import app.mask.MaskShape;
import app.mask.PrimaryGridView;

import com.Lordenia.BlenderPhotoEditor.MainActivity;
import com.Lordenia.BlenderPhotoEditor.R;

import java.util.ArrayList;

/**
 * The grid chooser of the collage editor: a row of the rectangular grids (0..62) and a row of the
 * shaped ones (256..319), each button showing its grid's pieces in colours and tagged with its
 * number; a tap applies the grid through MainActivity.onButtonGridItem.
 */
public class CollageFragment extends Fragment {
    /**
     * Piece i takes colour i mod 12, so grids with more than 12 pieces reuse colours.
     */
    public static final int[] PIECE_COLORS = {
            0xff5c8fd6, 0xffe08a4f, 0xff6bb77b, 0xffd9b448, 0xffa77cc4, 0xff4fb8b0,
            0xffd66a7a, 0xff8a9a5b, 0xff7f8fa6, 0xffc98f6b, 0xff5f9ea0, 0xffb5838d};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.abm_fragment_collage, container, false);
        // sized as the style panel's buttons: a twelfth of screenHeight
        int size = Math.max(BlenderResources.screenHeight / 12, 48);
        addButtons((LinearLayout) rootView.findViewById(R.id.linearLayoutCollagePrimary), 0, PrimaryGridView.LAYOUTS.length, size);
        // The shaped grids are numbered 256 to 319. createThumbnail subtracts 256 to get the
        // MaskShape index.
        addButtons((LinearLayout) rootView.findViewById(R.id.linearLayoutCollageSecondary), 256, 256 + 64, size);
        return rootView;
    }

    public void addButtons(LinearLayout row, int first, int end, int size) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // A margin of a tenth of the button size on every side.
        params.setMargins(size / 10, size / 10, size / 10, size / 10);
        for (int grid = first; grid < end; grid++) {
            ImageButton button = new ImageButton(getActivity());
            button.setImageBitmap(createThumbnail(grid, size));
            button.setScaleType(ImageView.ScaleType.FIT_CENTER);
            button.setPadding(0, 0, 0, 0);
            // The tag holds the grid number, so the one click handler can tell the buttons apart.
            button.setTag(Integer.valueOf(grid));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) getActivity()).onButtonGridItem(view);
                }
            });
            row.addView(button, params);
        }
    }

    /** The grid's pieces, each in its own colour on white, as the grid view lays them out. */
    public static Bitmap createThumbnail(int gridNumber, int size) {
        // A raw list whose entries are cast to MaskShape below, so both builders must return
        // MaskShape items.
        ArrayList pieces = gridNumber >= 256 ? MaskShape.buildPieces(gridNumber - 256) : PrimaryGridView.buildRectPieces(gridNumber);
        Bitmap thumbnail = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumbnail);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < pieces.size(); i++) {
            // each piece on its own layer: its erasing steps must not cut the pieces before it
            Bitmap piece = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas pieceCanvas = new Canvas(piece);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(PIECE_COLORS[i % PIECE_COLORS.length]);
            ((MaskShape) pieces.get(i)).draw(pieceCanvas, new RectF(0, 0, size, size), paint);
            // SRC_IN recolours whatever the draw left covered and keeps its coverage. The piece
            // ends up flat in its colour whatever draw did with the paint.
            pieceCanvas.drawColor(PIECE_COLORS[i % PIECE_COLORS.length], PorterDuff.Mode.SRC_IN);
            canvas.drawBitmap(piece, 0, 0, null);
            // Freed at once, since a new layer is made for each piece.
            piece.recycle();
        }
        return thumbnail;
    }
}
