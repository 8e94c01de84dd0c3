/*
 * Holds the provider config that the emoji font is loaded from, fixed once built.
 */
package emoji;

/**
 * Emoji set-up: loads the emoji font as its provider config says.
 */
public final class ProgressiveMediaExtractor {
    public final ProviderConfig config;

    public ProgressiveMediaExtractor(ProviderConfig config) {
        this.config = config;
    }
}
