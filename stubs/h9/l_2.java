// Stand-in for the crash-reporting SDK's settings listener.
package h9;

/**
 * Listener of new crash-reporting settings; C is the controller it works for.
 */
public class l_2 {
    public final n_2 C;

    public l_2(n_2 controller) {
        this.C = controller;
    }
}
