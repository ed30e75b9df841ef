package callback;

/**
 * The PIP editor, as the host of its frame strip (PipCategoryAdapter): the strip's taps are
 * handed to the PIPActivity behind it.
 */
public interface PipItemListener {
}
