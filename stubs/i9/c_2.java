// Stand-in for the crash reporting SDK's background workers.
package i9;

/**
 * Crash reporting workers: c is the worker that settings are loaded on.
 */
public class c_2 {
    public final l6.i_2 c;

    public c_2(l6.i_2 worker) {
        this.c = worker;
    }
}
