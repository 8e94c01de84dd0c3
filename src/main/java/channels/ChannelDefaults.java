/*
 * The value is read once when this class loads; the mangled name is how Java reaches a Kotlin
 * internal member.
 */
package channels;

import kotlinx.coroutines.channels.Channel;

/** Channel defaults. */
public final class ChannelDefaults {
    /** The buffer size of a channel built with the default (BUFFERED) capacity. */
    public static final int DEFAULT_CAPACITY = Channel.Factory.getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core();

    private ChannelDefaults() {
    }
}
