/*
 * Passes the arity on to Kotlin's Lambda, so that subclasses report how many arguments they take.
 */
package support;

/** Base of the app's function objects: a Kotlin lambda of the given arity. */
public abstract class LambdaBase extends kotlin.jvm.internal.Lambda<Object> {

    protected LambdaBase(int arity) {
        super(arity);
    }
}
