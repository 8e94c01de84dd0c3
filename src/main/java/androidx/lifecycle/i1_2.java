package androidx.lifecycle;

/**
 * Owner of a screen's view model store (a real {@link ViewModelStoreOwner}).
 */
public interface i1_2 extends ViewModelStoreOwner {
}
