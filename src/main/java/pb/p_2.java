/*
 * Lists the attention effects a shown tooltip can use, including none.
 */
package pb;

/** How a shown tooltip draws attention to itself. */
public enum p_2 {
    NONE,
    HEARTBEAT,
    SHAKE,
    BREATH,
    ROTATE
}
