/*
 * Static Java entry points: one turns a provider invocation handler into a typed boundary object,
 * and the other copies a stream by forwarding to the Kotlin helper in ChapterUtilsKt.
 */
package app.util4;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
        // A missing handler gives null instead of a proxy, so callers must handle a null boundary
        // object.
        if (handler == null) {
            return null;
        }
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(clazz, handler);
    }

    /** Copies the stream to the end and returns the number of bytes copied. */
    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        // The byte count is whatever ChapterUtilsKt.copyStream returns, and an IOException passes
        // through to the caller.
        return ChapterUtilsKt.copyStream(in, out);
    }
}
