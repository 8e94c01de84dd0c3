// Stand-in for the analytics SDK's rule-engine environment.
package store;

/**
 * Environment of a rule-engine evaluation; interpreter evaluates values in it.
 */
public class PosterImageStore {
    public final Object interpreter;

    public PosterImageStore(Object interpreter) {
        this.interpreter = interpreter;
    }
}
