/*
 * Interface for one remote flag, giving its current value and an optional name tag.
 */
package app.core;

/**
 * Supplies the current value of one remote flag, with an optional tag naming it.
 */
public interface FlagSupplier {
    Object getFlagValue();

    /** The flag's tag, or null when it has none. */
    String getTag();
}
