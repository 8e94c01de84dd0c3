/*
 * Holds shared handler and factory constants plus two argument checks used across the app.
 */
package app.util2;

import ads.topics.Logger2;

import factories.ArrayFactory;

import app.core.FlagSource;
import app.core.DispatchHandler;
import app.core.WidgetUpdater;
import app.core.TimeSourceLock;

public abstract class Preconditions {
    public static final WidgetUpdater NULL_HANDLER = new WidgetUpdater(27);
    public static final ArrayFactory ARRAY_FACTORY = new ArrayFactory(3);
    public static final FlagSource MAPPER_A = new FlagSource(26);
    public static final DispatchHandler MAPPER_B = new DispatchHandler(26);
    public static final TimeSourceLock MAPPER_C = new TimeSourceLock(27);

    /**
     * A null argument is handed to Logger2.reportNull with the caller's message rather than being
     * thrown from here.
     */
    public static void requireNotNull(Object obj, String messageOnNull) {
        if (obj == null) {
            Logger2.reportNull(messageOnNull);
        }
    }

    public static void requirePositive(int value, String name) {
        // Zero counts as invalid: requirePositive(0, "n") throws with the message "n > 0 required
        // but it was 0".
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
    }
}
