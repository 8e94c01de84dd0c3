/*
 * Error states of playback: NONE for no error, and two non-fatal causes, general failure or lost
 * connection.
 */
package audioservice;

/**
 * Why a playback session ended or is in error; NONE means no error. Non-fatal errors end the
 * current playback and leave the service able to play again.
 */
public enum PlaybackError {
    NONE,
    NON_FATAL_ERROR_GENERAL,
    NON_FATAL_ERROR_NO_CONNECTION
}
