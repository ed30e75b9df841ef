package model;

import java.util.ArrayList;

/**
 * One downloaded category of stickers, overlays or backgrounds: its thumbnail and its items.
 */
public class Info {
    /** URL of the category's thumbnail. */
    public String label;
    /** URLs of the category's item images. */
    public ArrayList<String> tags;
}
