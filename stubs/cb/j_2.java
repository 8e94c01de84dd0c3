// Stand-in for the combined session settings of the sessions SDK (no sessions service here).
package cb;

/** Local settings ({@link #a}, from the app manifest) and remote settings ({@link #b}). */
public final class j_2 {
    public final f_2 a = new f_2();
    public final f_2 b = new f_2();

    /** Updates the remote settings; nothing can be fetched here, so the stored ones stay. */
    public Object b(of.c_2 continuation) {
        return kf.p_2.a;
    }
}
