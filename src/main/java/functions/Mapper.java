package functions;

/** A mapping function: {@link #apply(Object)} turns a value into another. */
public interface Mapper {
    /** Maps the value. */
    Object apply(Object value);
}
