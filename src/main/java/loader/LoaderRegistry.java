package loader;

/**
 * Registry that loader factories may use to build the loaders they delegate to.
 */
public interface LoaderRegistry {
}
