// Stand-in for the Play install referrer service, which cannot be reached here.
package xb;

/** Source of the install referrer of this installation. */
public final class f_2 {
    /** The shared source. */
    public static final f_2 a = new f_2();

    private f_2() {
    }

    /** The referrer details ({@link a_2}); null because no install referrer service is available. */
    public Object b(of.c_2 continuation) {
        return null;
    }
}
