package kg;

import kotlinx.coroutines.Deferred;

/** A deferred value: the real {@link Deferred}. */
public interface m_2 extends Deferred<Object> {
}
