package app.invalidation;

import coroutines.Key;

/**
 * Has no fields and no equals, so keys compare by identity.
 */
public final class ContextKey implements Key {
}
