package androidx.lifecycle;

/** A view model factory ({@link ViewModelProvider.Factory}). */
public interface h1_2 extends ViewModelProvider.Factory {
}
