/*
 * Bridges a tracker's state updates into a channel as constraints states.
 */
package g3;

/**
 * Listener of a constraint tracker that sends the constraints state into a channel: f3.b_2 (not
 * met, with the controller's reason) or f3.c_2 (met, with the state).
 */
public final class a_2 {
    public final b_2 controller;
    public final mg.r_2 channel;

    public a_2(b_2 controller, mg.r_2 channel) {
        this.controller = controller;
        this.channel = channel;
    }

    /** Called with each new state. */
    public void a(Object state) {
        // If b(state) is true, the state becomes f3.b_2 with controller.reason; otherwise it
        // becomes f3.c_2 carrying the state. With the base b, which always returns false, every
        // state is sent as met.
        Object constraintsState = controller.b(state) ? new f3.b_2(controller.reason) : new f3.c_2(state);
        ((mg.q_2) channel).j(constraintsState);
    }
}
