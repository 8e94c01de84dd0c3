package resources;

/**
 * Identifies one loaded resource.
 */
public interface ResourceKey {
}
