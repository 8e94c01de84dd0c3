/*
 * Holds one shared immutable empty list, so callers that need no converters all get the same
 * object.
 */
package defaults;

import java.util.Collections;
import java.util.List;

import kotlin.reflect.KClass;

/**
 * The type converters that a DAO needs to be given by the app when it needs none: the shared empty
 * list.
 */
public final class DefaultFactory {
    public static final List<KClass<?>> INSTANCE = Collections.emptyList();

    private DefaultFactory() {
    }
}
