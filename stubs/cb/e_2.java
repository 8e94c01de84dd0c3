// Stand-in for the remote settings of the sessions SDK (no sessions service here).
package cb;

/** Remote session settings, kept in {@link #e}. */
public final class e_2 {
    /** Cache duration (seconds) used when the server gives none: one hour. */
    public static final Integer g = 3600;

    /** The settings cache. */
    public final f_2 e = new f_2();
}
