/*
 * Single-method token source that may throw any exception.
 */
package tokens;

/**
 * Supplies a token, possibly blocking while it is fetched.
 */
public interface TokenProvider {
    String getToken() throws Exception;
}
