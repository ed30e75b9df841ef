/*
 * Declares a final subclass that adds no members to what it inherits.
 */
package app.work;

public final class g_2 extends a1.a_2 {

}
