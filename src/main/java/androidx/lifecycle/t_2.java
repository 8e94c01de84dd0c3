package androidx.lifecycle;

/** Observer of lifecycle state changes (LifecycleEventObserver). */
public interface t_2 extends LifecycleEventObserver {
}
