package s5;

/**
 * The source that a URL load runs against.
 */
public interface s_2 {
}
