package futures;

/**
 * Placeholder a completer keeps until its future is set; finalizers can tell a dropped completer.
 */
public final class FutureBucket {
}
