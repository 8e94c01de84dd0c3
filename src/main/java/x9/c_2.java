package x9;

/**
 * A component value that a provider hands out.
 */
public interface c_2 {
}
