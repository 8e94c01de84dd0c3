/*
 * Gives Java code a constant for Kotlin's Unit singleton.
 */
package common;

/** The "no value" result of a callback, the same object as Kotlin's Unit. */
public final class UnitResult {
    public static final kotlin.Unit VALUE = kotlin.Unit.INSTANCE;

    private UnitResult() {
    }
}
