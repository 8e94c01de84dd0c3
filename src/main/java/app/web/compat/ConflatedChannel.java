/*
 * Holds a feature switch that is constantly false, so callers of PushTagsRepository.isEnabled
 * always take the string path.
 */
package app.web.compat;

/**
 * WebView support-library feature switches.
 */
public final class ConflatedChannel {
    private ConflatedChannel() {
    }

    /**
     * Web message payloads (string or ArrayBuffer). Reading them needs the payload accessor of a
     * newer androidx.webkit than 1.4.0, so the feature reports off and messages are read as
     * strings.
     */
    public static final class PushTagsRepository {
        private PushTagsRepository() {
        }

        /**
         * A constant, not a runtime check of the WebView provider.
         */
        public static boolean isEnabled() {
            return false;
        }
    }
}
