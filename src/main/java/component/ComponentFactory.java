/*
 * Builds one component instance from the container callback it is given.
 */
package component;

import callbacks.AutoLoadCallback;

public interface ComponentFactory {
    Object create(AutoLoadCallback container);
}
