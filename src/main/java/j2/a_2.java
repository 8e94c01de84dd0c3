/*
 * Adapts a transform to a two-argument edit block: invoke passes the preferences to transform,
 * ignores the continuation, and returns Unit at once.
 */
package j2;

/**
 * Edit block of a preferences data store (suspend (MutablePreferences) -> Unit): hands the
 * preferences to the app's transform {@link #transform}.
 */
public final class a_2 implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final yf.l_2 transform;

    public a_2(yf.l_2 transform, of.c_2 continuation) {
        this.transform = transform;
    }

    @Override
    public Object invoke(Object preferences, Object continuation) {
        // The transform's result is dropped; only its effect on the preferences counts.
        transform.invoke(preferences);
        return kotlin.Unit.INSTANCE;
    }
}
