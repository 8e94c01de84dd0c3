/*
 * Writes byte ranges into a sink buffer, counting bytes written in c and lowering the remaining
 * budget b by the same amount.
 */
package de;

public final class s_2 {
    public final sh.g_2 a;
    public int c;
    public int b;

    public s_2(sh.g_2 sink, int remaining) {
        this.a = sink;
        this.b = remaining;
    }

    public final void a(byte[] source, int offset, int length) {
        this.a.write(source, offset, length);
        this.b -= length;
        this.c += length;
    }
}
