/*
 * Holds no members; the private constructor prevents instances.
 */
package ig;

/** String replacement helpers of the Kotlin standard library; imported, no member is called yet. */
public final class StringReplacer {

    private StringReplacer() {
    }
}
