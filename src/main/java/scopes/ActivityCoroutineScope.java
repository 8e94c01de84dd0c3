package scopes;

import kotlinx.coroutines.CoroutineScope;

/** The coroutine scope of a screen, cancelled when the screen is destroyed. */
public interface ActivityCoroutineScope extends CoroutineScope {
}
