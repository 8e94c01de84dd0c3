package pg;

/** A scope over a context; implemented by {@link c_2}. */
public interface CoroutineContextScope extends kg.u_2, scopes.ActivityCoroutineScope {
}
