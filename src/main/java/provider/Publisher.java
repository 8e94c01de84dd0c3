/*
 * One method that receives a Provider to pass on.
 */
package provider;

/**
 * Hands a provider to whoever waits for it.
 */
public interface Publisher {
    void publish(Provider provider);
}
