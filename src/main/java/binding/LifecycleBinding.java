package binding;

/** Something bound to a lifecycle owner that ends with it (e.g. a registered back-press handler). */
public interface LifecycleBinding {
}
