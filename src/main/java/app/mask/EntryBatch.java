/*
 * Wraps the four lists in a MaskShape, appends it to shapes, and returns a new empty list.
 */
package app.mask;

import java.util.ArrayList;

public final class EntryBatch {
    public static ArrayList addEntry(ArrayList first, ArrayList second, ArrayList third, ArrayList fourth, ArrayList shapes) {
        MaskShape shape = new MaskShape(first, second, third, fourth);
        shapes.add(shape);
        return new ArrayList();
    }
}
