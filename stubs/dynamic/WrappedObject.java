// Stand-in for the Play services object wrapper interface.
package dynamic;

/**
 * An object passed across the dynamite boundary in wrapped form.
 */
public interface WrappedObject {
}
