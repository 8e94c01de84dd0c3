/*
 * Package-level provider type that adds nothing to the inherited contract.
 */
package app.scope;

public interface Provider extends provider.Provider {}
