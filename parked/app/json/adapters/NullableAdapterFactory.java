/*
 * Adapter base whose subclasses supply another adapter through getDelegate.
 */
package app.json.adapters;

public abstract class NullableAdapterFactory extends json.JsonValueAdapter {
    public abstract json.JsonValueAdapter getDelegate();
}
