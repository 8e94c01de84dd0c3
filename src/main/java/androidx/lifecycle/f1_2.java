package androidx.lifecycle;

/** Base of the app's view models: a plain {@link ViewModel}. */
public abstract class f1_2 extends ViewModel {
}
