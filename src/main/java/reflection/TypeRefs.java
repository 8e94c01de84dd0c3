/*
 * Turns a Java Class into its Kotlin KClass through the Kotlin standard library's mapping; the
 * class has only this static helper.
 */
package reflection;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Kotlin class references (X::class) of Java classes, as Room's maps are keyed. */
public final class TypeRefs {
    private TypeRefs() {
    }

    /** The Kotlin class of the Java class. */
    public static <T> KClass<T> of(Class<T> javaClass) {
        return JvmClassMappingKt.getKotlinClass(javaClass);
    }
}
