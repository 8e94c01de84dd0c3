/*
 * Has a private constructor and no members, so no instance can be created.
 */
package model;

/** A value slot of flows combined into one (the element type of the combined values' array). */
public final class FlowValue {
    private FlowValue() {
    }
}
