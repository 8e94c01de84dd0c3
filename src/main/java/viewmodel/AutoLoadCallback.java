/*
 * Lazy view model holder. Construction stores the class reference and three producers. The first
 * getValue calls all three producers, builds a ViewModelProvider, and caches the model it returns;
 * until then isInitialized is false. The cache is a plain unsynchronized field.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import lambda.NoArgFunction;
import reflect.ClassRef;

/**
 * Lazily obtained view model: on the first {@link #getValue()} the producers give the store, the
 * factory and the creation extras, and the model is taken from (or created into) the store under
 * ViewModelProvider's default key. Producers may be Kotlin no-argument functions or
 * {@link NoArgFunction}s.
 */
public final class AutoLoadCallback {
    public final ClassRef viewModelClass;
    public final Object storeProducer;
    public final Object factoryProducer;
    public final Object extrasProducer;
    private ViewModel cached;

    public AutoLoadCallback(ClassRef viewModelClass, Object storeProducer, Object factoryProducer, Object extrasProducer) {
        this.viewModelClass = viewModelClass;
        this.storeProducer = storeProducer;
        this.factoryProducer = factoryProducer;
        this.extrasProducer = extrasProducer;
    }

    /** The view model; the same instance on later calls. */
    public Object getValue() {
        if (cached == null) {
            // The producers run in the order store, factory, extras, each once, and only on a call
            // that finds no cached model.
            ViewModelStore store = (ViewModelStore) produce(storeProducer);
            ViewModelProvider.Factory factory = (ViewModelProvider.Factory) produce(factoryProducer);
            CreationExtras extras = (CreationExtras) produce(extrasProducer);
            Class<? extends ViewModel> javaClass = (Class<? extends ViewModel>) viewModelClass.getJavaClass();
            cached = new ViewModelProvider(store, factory, extras).get(javaClass);
        }
        return cached;
    }

    /** Whether the view model has been obtained. */
    public boolean isInitialized() {
        return cached != null;
    }

    private static Object produce(Object producer) {
        if (producer instanceof NoArgFunction) {
            return ((NoArgFunction) producer).call();
        }
        // Anything that is not a NoArgFunction is cast to Kotlin's Function0, so a producer of any
        // other type throws ClassCastException here.
        return ((kotlin.jvm.functions.Function0<?>) producer).invoke();
    }
}
