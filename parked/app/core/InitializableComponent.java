/*
 * Base for components that count themselves on the shared runtime at construction and are
 * initialized once through onInitialize.
 */
package app.core;

import app.checks.Check;

public abstract class InitializableComponent extends BaseComponent {
    public boolean initialized;

    public InitializableComponent(AnalyticsRuntime analyticsRuntime) {
        super(analyticsRuntime);
        ((AnalyticsRuntime) this.runtime).componentCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            Check.fail("Not initialized");
        }
    }

    /**
     * A second call fails via Check.fail; when onInitialize returns true neither the flag nor the
     * runtime's initialized count changes.
     */
    public final void initialize() {
        if (!this.initialized) {
            if (!onInitialize()) {
                ((AnalyticsRuntime) this.runtime).initializedCount.incrementAndGet();
                this.initialized = true;
            }
            return;
        }
        Check.fail("Can't initialize twice");
    }

    // Returning false lets initialize() mark the component as initialized right away
    public abstract boolean onInitialize();
}
