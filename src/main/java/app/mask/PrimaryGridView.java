package app.mask;

import android.content.Context;

import java.util.ArrayList;

/**
 * The rectangular grids 0..62: rows of equal cells ("R" then the cell count of each row, top to
 * bottom) or columns of equal cells ("C" then the cell count of each column, left to right).
 * Cells are numbered in that order; their corners can be rounded.
 */
public class PrimaryGridView extends TileGridView {
    /**
     * Grouped by cell count, from 1 to 12. gridNumber must be 0..62.
     */
    public static final String[] LAYOUTS = {
            "R1",
            "R2", "R11",
            "R3", "R111", "R12", "R21", "C12", "C21",
            "R22", "R4", "R1111", "R13", "R31", "C13", "C31", "R112", "R211", "R121", "C112", "C211", "C121",
            "R23", "R32", "C23", "C32", "R131", "C131", "R212", "C212", "R122", "R221", "C122", "C221", "R14", "R41", "C14", "C41",
            "R33", "R222", "R123", "R321", "C123", "C321", "R132", "C132", "R24", "R42", "C24", "C42",
            "R232", "C232", "R34", "R43", "C34", "C43",
            "R44", "R233", "R332",
            "R333", "R343", "R444", "R3333"};

    public PrimaryGridView(Context context) {
        super(context);
    }

    @Override
    public ArrayList buildPieces(int gridNumber) {
        return buildRectPieces(gridNumber);
    }

    /** One rectangle piece per cell of layout gridNumber. */
    public static ArrayList buildRectPieces(int gridNumber) {
        String layout = LAYOUTS[gridNumber];
        boolean rows = layout.charAt(0) == 'R';
        // Each character after the first is one line, so "R12" has two rows.
        int lines = layout.length() - 1;
        ArrayList pieces = new ArrayList();
        for (int line = 0; line < lines; line++) {
            // A single digit, so a line holds 1 to 9 cells. For example, in "R12" the second cell
            // of row 1 spans x 0.5..1 and y 0.5..1.
            int cells = layout.charAt(line + 1) - '0';
            for (int cell = 0; cell < cells; cell++) {
                float lineStart = (float) line / lines;
                float lineEnd = (float) (line + 1) / lines;
                float cellStart = (float) cell / cells;
                float cellEnd = (float) (cell + 1) / cells;
                // Rows take x from the cell and y from the line; columns swap the two.
                pieces.add(rows
                        ? new MaskShape(MaskShape.rectPolygon(cellStart, lineStart, cellEnd, lineEnd), null, null, null)
                        : new MaskShape(MaskShape.rectPolygon(lineStart, cellStart, lineEnd, cellEnd), null, null, null));
            }
        }
        return pieces;
    }
}
