package eh;

/**
 * An object whose monitor serializes a group of requests: a request runs while holding it.
 */
public final class h_2 {
}
