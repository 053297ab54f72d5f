/*
 * Base class whose constructor starts the module bootstrap for every subclass instance.
 */
package app.codec2;

public abstract class AbstractInitializer<T extends MarkerInterface> {
    public AbstractInitializer() {
        ModuleBootstrap.startModule();
    }
}
