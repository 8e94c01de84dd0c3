package ug;

/**
 * A serializer as far as the callers need it: its descriptor tells whether it accepts null.
 */
public interface a_2 {
    /** The descriptor of the serialized form. */
    Descriptor c();

    /** Description of a serialized form. */
    interface Descriptor {
        /** True when the form accepts null. */
        boolean c();
    }
}
