// Stand-in for the install referrer details of the Play install referrer service.
package xb;

/** Install referrer details: referrer (a), install version (b), click (c) and install begin (d) times in seconds. */
public final class a_2 {
    public final String a;
    public final String b;
    public final long c;
    public final long d;

    public a_2(String referrer, String version, long clickSeconds, long installBeginSeconds) {
        this.a = referrer;
        this.b = version;
        this.c = clickSeconds;
        this.d = installBeginSeconds;
    }
}
