/*
 * Immutable holder of four int offsets whose toString prints all four, for example Insets{left=0,
 * top=24, right=0, bottom=48}; equals is not overridden, so it compares identity.
 */
package m0;

/**
 * Insets on the four sides of a view.
 */
public final class b_2 {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public b_2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + '}';
    }
}
