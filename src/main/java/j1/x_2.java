/*
 * Holds a fragment manager wrapper in D, fixed at construction.
 */
package j1;

/**
 * Host of a fragment manager; D is the manager.
 */
public class x_2 {
    public final m0_2 D;

    public x_2(m0_2 manager) {
        this.D = manager;
    }
}
