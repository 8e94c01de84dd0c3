package app.lifecycle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

import reflect.ClassRef;

/**
 * A view model fetched on first use (by viewModels()): from the store the first function gives,
 * created when missing by the factory of the second function with the extras of the third.
 * The work is done by the lifecycle library's {@link ViewModelLazy}.
 */
public final class AutoLoadCallback implements Lazy<ViewModel> {
    private final ViewModelLazy<ViewModel> viewModel;

    @SuppressWarnings("unchecked")
    public AutoLoadCallback(ClassRef viewModelClass, Function0 storeProducer, Function0 factoryProducer,
            Function0 extrasProducer) {
        this.viewModel = new ViewModelLazy<>(
                JvmClassMappingKt.getKotlinClass((Class<ViewModel>) viewModelClass.getJavaClass()),
                (Function0<ViewModelStore>) storeProducer,
                (Function0<ViewModelProvider.Factory>) factoryProducer,
                (Function0<CreationExtras>) extrasProducer);
    }

    /** The view model, fetched or created on the first call. */
    @Override
    public ViewModel getValue() {
        return viewModel.getValue();
    }

    @Override
    public boolean isInitialized() {
        return viewModel.isInitialized();
    }
}
