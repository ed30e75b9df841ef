package app.menu;

/**
 * An entry of an editor's menu bar, told apart by its id.
 */
public interface MenuEntry {
    /**
     * Ids tell entries apart, so each entry of a bar needs its own.
     */
    int getId();
}
