package x2;

/** The throwOnFailure helper under a descriptive name; see {@link a_2#L}. */
public final class ConnectivityUtils {

    private ConnectivityUtils() {
    }

    /** Rethrows the exception when the resumed result is a failure. */
    public static void throwOnFailure(Object result) {
        a_2.L(result);
    }
}
