package v0;

/**
 * Window insets state; q tells whether the insets were consumed.
 */
public class r1_2 {
    public boolean consumed;

    public boolean q() {
        return consumed;
    }
}
