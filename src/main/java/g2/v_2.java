package g2;

/** A value that may have to be waited for. */
public interface v_2 {
    /** The value, or the suspended marker until it is there. */
    Object a(of.c_2 continuation);
}
