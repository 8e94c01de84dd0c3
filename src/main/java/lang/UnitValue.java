/*
 * Re-exports kotlin.Unit.INSTANCE under a plain name.
 */
package lang;

/** Access to the Unit value under a descriptive name. */
public final class UnitValue {
    /** The Unit value (the same object as kotlin.Unit.INSTANCE). */
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private UnitValue() {
    }
}
