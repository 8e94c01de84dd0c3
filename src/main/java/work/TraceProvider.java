package work;

/** Source of trace sections around work execution; it has no members the app calls. */
public interface TraceProvider {
}
