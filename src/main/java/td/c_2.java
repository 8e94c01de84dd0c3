/*
 * Declares a single no-argument callback, e, with no result.
 */
package td;

/**
 * Told when the images of a list of media items have been provided.
 */
public interface c_2 {

    void e();
}
