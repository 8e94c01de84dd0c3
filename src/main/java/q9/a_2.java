/*
 * One method that maps a stack trace to a shorter one.
 */
package q9;

/**
 * Shortens a stack trace that is too long to report.
 */
public interface a_2 {

    StackTraceElement[] g(StackTraceElement[] elements);
}
