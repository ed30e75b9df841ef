/*
 * Serializable base class whose toString() gives the first generic interface that the subclass
 * implements.
 */
package runtime.support;

import java.io.Serializable;

public abstract class Lambda<R> implements Serializable {
    @Override
    public final String toString() {
        // A name starting with kotlin.jvm.functions. loses those 21 characters, so
        // kotlin.jvm.functions.Function1<...> becomes Function1<...>.
        String interfaceClass = getClass().getGenericInterfaces()[0].toString();
        String strippedName =
                interfaceClass.startsWith("kotlin.jvm.functions.") ? (interfaceClass.substring(21)) : interfaceClass;
        NullChecks.checkNotNull(strippedName, "renderLambdaToString(this)");
        return strippedName;
    }
}
