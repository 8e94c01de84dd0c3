package functions;

/** A mapping function that may fail: {@link #apply(Object)} turns a value into another. */
public interface Function {
    /** Maps the value; may throw. */
    Object apply(Object value) throws Exception;
}
