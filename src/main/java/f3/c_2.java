package f3;

/**
 * A state value sent on a channel when the job that produced it completes.
 */
public final class c_2 {
    public final Object value;

    public c_2(Object value) {
        this.value = value;
    }
}
