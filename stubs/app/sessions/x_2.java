// Stand-in for the installation id lookup of the sessions SDK (no installations service here).
package app.sessions;

/** Looks up the installation id and its token ({@link #c} is the instance). */
public final class x_2 {
    public static final x_2 c = new x_2();

    private x_2() {
    }

    /** The installation id of the installations; without an installations service both parts are empty. */
    public Id a(Object installations) {
        return new Id("", "");
    }

    /** An installation id {@link #a} and its auth token {@link #b}. */
    public static final class Id {
        public final String a;
        public final String b;

        public Id(String id, String token) {
            this.a = id;
            this.b = token;
        }
    }
}
