package resources;

/**
 * Where a resource is loaded from.
 */
public interface ResourceSource {
}
