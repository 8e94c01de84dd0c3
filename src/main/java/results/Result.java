package results;

/**
 * The outcome of an operation; {@link states.Success} is the successful one.
 */
public interface Result {
}
