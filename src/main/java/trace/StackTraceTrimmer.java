/*
 * Single-method interface that takes a stack trace array and returns one.
 */
package trace;

/**
 * Shortens over-long stack traces before they are stored.
 */
public interface StackTraceTrimmer {
    StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace);
}
