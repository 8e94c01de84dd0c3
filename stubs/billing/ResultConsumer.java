// Stand-in for the billing library's result callback.
package billing;

/**
 * Receives one result value.
 */
public interface ResultConsumer {
    void accept(Object result);
}
