// Stand-in for the in-app messaging SDK's A/B testing bridge.
package experiments;

import com.google.firebase.abt.AbtException;

import abtesting.ExperimentInfo;

/**
 * Marks experiments active. Without the analytics SDK no experiment can be registered, so a()
 * always fails with AbtException.
 */
public final class ExperimentHandler {
    public final Registrar abt = new Registrar();

    /** Registers active experiments. */
    public static final class Registrar {
        public void a(ExperimentInfo experiment) throws AbtException {
            throw new AbtException("The Analytics SDK is not available.");
        }
    }
}
