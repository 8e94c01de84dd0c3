/*
 * Immutable pair of the requesting fragment's id and its request code.
 */
package j1;

/**
 * A started activity-for-result request of a fragment: the fragment's id (y) and the request code (z).
 */
public class h0_2 {
    public final String y;
    public final int z;

    public h0_2(String who, int requestCode) {
        this.y = who;
        this.z = requestCode;
    }
}
