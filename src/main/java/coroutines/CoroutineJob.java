package coroutines;

/** A job that a cache holds while a request runs; see kg.a1_2. */
public interface CoroutineJob extends kg.a1_2 {
}
