package app.util4;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * Static entry points of the helpers in ChapterUtils.kt for Java callers.
 */
public final class ChapterUtils {
    private ChapterUtils() {
    }

    /**
     * Wraps a WebView support-library invocation handler as the given boundary interface; a null
     * handler gives null. androidx.webkit's BoundaryInterfaceReflectionUtil builds the proxy.
     */
    public static <T> T createProxy(Class<T> clazz, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(clazz, handler);
    }
}
