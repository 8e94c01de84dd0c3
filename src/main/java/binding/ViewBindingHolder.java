/*
 * Immutable triple of a kind number, a bound object and a listener; it only holds them.
 */
package binding;

/**
 * Binds an object to a view listener; kind tells the binding, target the bound object and
 * listener the listener made for the view.
 */
public final class ViewBindingHolder {
    public final int kind;
    public final Object target;
    public final Object listener;

    public ViewBindingHolder(int kind, Object target, Object listener) {
        this.kind = kind;
        this.target = target;
        this.listener = listener;
    }
}
