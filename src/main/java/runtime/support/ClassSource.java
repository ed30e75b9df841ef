/*
 * Declares one method that returns a Java Class object.
 */
package runtime.support;

public interface ClassSource {
    Class<?> getJavaClass();
}
