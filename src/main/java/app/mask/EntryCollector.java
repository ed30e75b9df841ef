/*
 * Wraps the four lists in a MaskShape and appends it to shapes.
 */
package app.mask;

import java.util.ArrayList;

public final class EntryCollector {
    public static void addEntry(ArrayList first, ArrayList second, ArrayList third, ArrayList fourth, ArrayList shapes) {
        shapes.add(new MaskShape(first, second, third, fourth));
    }
}
