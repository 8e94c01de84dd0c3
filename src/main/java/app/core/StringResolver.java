/*
 * Declares one method that resolves a name from two input strings.
 */
package app.core;

public interface StringResolver {
    String resolveName(String str, String str2);
}
