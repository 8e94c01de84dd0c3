/*
 * WAITING lets notifyError forward the next matching error; IGNORING drops errors.
 */
package app.jalnetor;

public enum ErrorState {
    WAITING,
    IGNORING;
}
