/*
 * Creates one shared logger when the class loads, from kg.w_2.b with rg.d_2.A.
 */
package app.auto;

import kg.e0_2;
import kg.w_2;

public abstract class AutoLog {

    public static final pg.c_2 logger;

    static {
        rg.e_2 dispatcher = e0_2.a;
        logger = w_2.b(rg.d_2.A);
    }
}
