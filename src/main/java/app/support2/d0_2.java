package app.support2;

/**
 * Marks a multi-role delegate holder.
 */
public interface d0_2 {
}
