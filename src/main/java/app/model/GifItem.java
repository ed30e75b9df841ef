package app.model;

/**
 * A GIF category of the catalogue, shown in the drawer by its title.
 */
public final class GifItem {
    /**
     * The drawer shows this text as the category's label.
     */
    public final String title;

    public GifItem(String title) {
        this.title = title;
    }
}
