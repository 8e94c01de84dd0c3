/*
 * Stateless singleton with no members, reached only through INSTANCE.
 */
package app.core2;

public final class DefaultInstance {
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
