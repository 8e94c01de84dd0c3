/*
 * k0 skips NO_OP entries and nulls, creates triggers for ADD and drops them for REMOVE.
 */
package e2;

/** What to do with the change triggers of an observed table: add them, remove them, or nothing. */
public enum j_2 {
    NO_OP,
    ADD,
    REMOVE
}
