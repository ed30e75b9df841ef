/*
 * Holds a shared ReflectionFactory and a shared empty KClass array, both set once when the class
 * is initialised.
 */
package runtime.support;

import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public final class ReflectionHolder {
    public static final ReflectionFactory factory;

    public static final KClass[] emptyArray;

    static {
        // Use the full reflection implementation when it is on the classpath.
        ReflectionFactory reflectionFactory = null;
        try {
            String className = "kotlin.reflect.jvm.internal.ReflectionFactoryImpl";
            reflectionFactory = (ReflectionFactory) Class.forName(className).newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignore) {
        }
        // If the class is absent, cannot be instantiated, cannot be accessed or is not a
        // ReflectionFactory, the plain ReflectionFactory is used.
        factory = reflectionFactory != null ? (reflectionFactory) : new ReflectionFactory();
        emptyArray = new KClass[0];
    }


}
