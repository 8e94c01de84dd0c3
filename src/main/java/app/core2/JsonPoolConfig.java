package app.core2;

import kf.g_2;

import text.StringChecks;

/**
 * Pool size limit, read from a system property with a fixed default.
 */
public abstract class JsonPoolConfig {
    public static final int poolSize;
    static {
        Object result;
        try {
            String format = System.getProperty("kotlinx.serialization.json.pool.size");
            result = StringChecks.parseIntOrNull(format);
        } catch (Throwable e) {
            result = new g_2(e);
        }

        // A thrown failure and a null parse result both fall back to the default of 2097152.
        Integer size = (Integer)(result instanceof g_2 ? null : result);
        poolSize = size != null ? size.intValue() : 2097152;
    }
}
