package coroutines;

/** The job of a running coroutine; see kg.z_2. */
public interface CoroutineJobImpl extends CoroutineJob {
}
