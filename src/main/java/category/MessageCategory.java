package category;

/**
 * A message category of the catalogue, shown in the drawer by its name.
 */
public final class MessageCategory {
    /**
     * Fixed at construction, so a category never changes its name.
     */
    public final String name;

    public MessageCategory(String name) {
        this.name = name;
    }
}
