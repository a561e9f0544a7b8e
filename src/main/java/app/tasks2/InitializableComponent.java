/*
 * Base for components counted by a ServiceHelper: construction raises its pending count, and
 * initialize runs performInitialization, counting the component as initialized only when that
 * returns false.
 */
package app.tasks2;

import app.component.TaskComponent;

public abstract class InitializableComponent extends TaskComponent {
    public abstract boolean performInitialization();

    public boolean initialized;

    public InitializableComponent(ServiceHelper serviceHelper) {
        super(serviceHelper);
        ((ServiceHelper) this.helper).pending++;
    }

    public final void assertInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // A true result leaves initialized false, so initialize can run again.
        if (!performInitialization()) {
            ((ServiceHelper) this.helper).initializedCount.incrementAndGet();
            this.initialized = true;
        }
    }
}
