/*
 * Single shared instance of e_2 bound to Dispatchers.IO; the private constructor keeps A the only
 * one.
 */
package rg;

import kotlinx.coroutines.Dispatchers;

/** The dispatcher for blocking I/O work: {@link #A} runs on Dispatchers.IO. */
public final class d_2 extends e_2 {
    /** The I/O dispatcher. */
    public static final d_2 A = new d_2();

    private d_2() {
        super(Dispatchers.getIO());
    }
}
