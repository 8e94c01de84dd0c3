package kf;

/**
 * A boxed result (kotlin.Result): {@link #value} is the value itself, or a {@link g_2} when the
 * result is a failure. {@link ResultHolder} is the same type under another name.
 */
public class RedirectInfo {
    /** The value, or a g_2 failure. */
    public final Object value;

    /** Boxes the value. */
    public RedirectInfo(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RedirectInfo && zf.j_2.a(value, ((RedirectInfo) other).value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return value instanceof g_2 ? value.toString() : "Success(" + value + ")";
    }
}
