/*
 * Static helpers: one appends an int to a string, the other adds a shape to a list.
 */
package app.util;

import app.mask.MaskShape;

import java.util.ArrayList;

public final class ListHelper {

    /**
     * For example, concatIndex("item", 3) returns "item3".
     */
    public static String concatIndex(String prefix, int index) {
        return prefix + index;
    }

    /**
     * The shape goes into the given buffer, and a new empty list is returned rather than that
     * buffer.
     */
    public static ArrayList collectAndReset(
            ArrayList buffer, MaskShape shape) {
        buffer.add(shape);
        return new ArrayList();
    }
}
