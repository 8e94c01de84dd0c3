package pg;

/** A scope held by a billing helper; implemented by {@link c_2}. */
public interface CoroutineScopeHolder extends kg.u_2 {
}
