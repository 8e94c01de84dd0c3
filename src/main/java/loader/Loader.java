package loader;

/**
 * A model loader built by a LoaderFactory.
 */
public interface Loader {
}
