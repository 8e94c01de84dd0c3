/*
 * Immutable holder: the delegate is set once in the constructor and never replaced.
 */
package holder;

/**
 * Holds the object a coroutine hands its suspended work to.
 */
public final class DelegateHolder {
    public final com.bumptech.glide.e_2 delegate;

    public DelegateHolder(com.bumptech.glide.e_2 delegate) {
        this.delegate = delegate;
    }
}
