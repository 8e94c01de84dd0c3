package channels;

import kotlinx.coroutines.channels.SendChannel;

/** The sending side of a producer's channel (kotlinx.coroutines.channels.SendChannel). */
public interface PlaylistMoveLambda extends SendChannel<Object> {
}
