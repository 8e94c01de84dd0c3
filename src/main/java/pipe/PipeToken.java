package pipe;

/** Identifies the reader of a {@link Pipe}. */
public final class PipeToken {
}
