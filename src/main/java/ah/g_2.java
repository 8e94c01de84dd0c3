/*
 * Calling a() passes listener to controller.a.f and then returns kf.p_2.a. kind is stored but
 * never read here.
 */
package ah;

/** Block run when a constraint channel closes: detaches the listener from the controller's tracker. */
public final class g_2 implements yf.a_2 {
    public final int kind;
    public final g3.b_2 controller;
    public final g3.a_2 listener;

    public g_2(int kind, g3.b_2 controller, g3.a_2 listener) {
        this.kind = kind;
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public Object a() {
        controller.a.f(listener);
        return kf.p_2.a;
    }
}
