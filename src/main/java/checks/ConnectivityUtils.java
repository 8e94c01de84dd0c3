/*
 * Validates argument counts before a rule-engine function runs, throwing IllegalArgumentException
 * with the function name and counts.
 */
package checks;

import java.util.List;

/**
 * Argument-count checks of rule-engine functions.
 */
public final class ConnectivityUtils {
    private ConnectivityUtils() {
    }

    /** Fails when the function got fewer than min arguments. */
    public static void checkMinArgs(String function, int min, List args) {
        // A count equal to min passes; checkMinArgs("f", 2, [x]) throws "f requires at least 2
        // parameters, got 1".
        if (args.size() < min) {
            throw new IllegalArgumentException(function + " requires at least " + min + " parameters, got " + args.size());
        }
    }

    /** Fails when the function got more than max arguments. */
    public static void checkMaxArgs(String function, int max, List args) {
        if (args.size() > max) {
            throw new IllegalArgumentException(function + " accepts at most " + max + " parameters, got " + args.size());
        }
    }
}
