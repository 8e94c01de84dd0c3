package app.scope;

import inject.InstanceSource;

/**
 * A Provider is an InstanceSource with no extra members.
 */
public interface Provider extends InstanceSource {}
