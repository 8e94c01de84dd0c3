package androidx.lifecycle;

/** Something with a lifecycle (LifecycleOwner). */
public interface v_2 extends LifecycleOwner {
}
