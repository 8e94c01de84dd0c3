package coroutines;

/** The job of a launched coroutine; see kg.z_2. */
public interface LaunchedJob extends CoroutineScopeHolder {
}
