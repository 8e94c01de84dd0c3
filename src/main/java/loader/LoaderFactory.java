/*
 * Implementations build their loader from the registry passed to createBridge.
 */
package loader;

/**
 * Builds a model loader.
 */
public interface LoaderFactory {
    Loader createBridge(LoaderRegistry registry);
}
