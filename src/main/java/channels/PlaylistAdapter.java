package channels;

import kotlinx.coroutines.channels.ProducerScope;

/** The scope of a producer coroutine (kotlinx.coroutines.channels.ProducerScope). */
public interface PlaylistAdapter extends ProducerScope<Object> {
}
