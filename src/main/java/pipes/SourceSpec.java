package pipes;

/**
 * The source side that a DelegateProvider hands out.
 */
public interface SourceSpec {
}
