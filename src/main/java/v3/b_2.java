package v3;

/** String joining helper. */
public final class b_2 {
    private b_2() {
    }

    /** The three parts joined in order. */
    public static String d(String first, String second, String third) {
        return first + second + third;
    }
}
