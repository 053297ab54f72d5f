package app.codec2;

public abstract class AbstractInitializer {
    /**
     * Every subclass instance runs ModuleBootstrap.startModule on construction.
     */
    public AbstractInitializer() {
        ModuleBootstrap.startModule();
    }
}
