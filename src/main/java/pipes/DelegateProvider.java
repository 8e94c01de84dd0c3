/*
 * Two getters, one for each end of a matched Delegate and SourceSpec pair.
 */
package pipes;

/**
 * Hands out a connected delegate and source pair.
 */
public interface DelegateProvider {

    Delegate getDelegate();

    SourceSpec getSourceSpec();
}
