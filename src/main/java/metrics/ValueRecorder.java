/*
 * Single-method interface that takes a name and a long value.
 */
package metrics;

/**
 * Records a named measurement.
 */
public interface ValueRecorder {
    void recordValue(String name, long value);
}
