/*
 * Adds nothing to HelperBase and serves as a named subclass of it.
 */
package text;

import helpers.HelperBase;

public class TextHelperBase extends HelperBase {
}
