package coroutines;

/** A job as held by a screen (navigation job); see kg.a1_2. */
public interface CoroutineScopeHolder extends kg.a1_2 {
}
