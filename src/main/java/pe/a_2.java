package pe;

/**
 * Tests one value.
 */
public interface a_2 {
    boolean test(Object value);
}
