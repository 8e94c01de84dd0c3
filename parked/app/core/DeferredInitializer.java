/*
 * Base component that runs a subclass's onInitialize hook at most once and tallies creations and
 * initializations in ComponentStats.
 */
package app.core;

public abstract class DeferredInitializer extends BaseComponent {

    public boolean initialized;

    public DeferredInitializer(ComponentHost host) {
        super(host);
        ComponentStats.created++;
    }

    public final void checkInitialized() {
        if (this.initialized) {
            return;
        }
        qa.e_2.o("Not initialized");
    }

    public final void initialize() {
        if (!this.initialized) {
            onInitialize();
            ComponentStats.initialized++;
            // Set only after onInitialize returns, so an exception there leaves the component
            // uninitialized and still allowed to initialize.
            this.initialized = true;
            return;
        }
        qa.e_2.o("Can't initialize twice");
    }

    public abstract void onInitialize();
}
