/*
 * Gives access to a loaded resource through a single untyped getter.
 */
package resources;

/**
 * A loaded resource, such as a drawable or bitmap.
 */
public interface ResourceHandle {

    Object get();
}
