/*
 * Contract for reporting either a result or an exception.
 */
package futures;

/**
 * Receives the outcome of a computation: a result or an exception.
 */
public interface CompletionTarget {
    void setResult(Object result);

    void setException(Exception exception);
}
