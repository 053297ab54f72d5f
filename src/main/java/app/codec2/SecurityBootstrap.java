/*
 * Starting the module in the base constructor means it runs before any subclass constructor body.
 */
package app.codec2;

public abstract class SecurityBootstrap {
    public SecurityBootstrap() {
        ModuleBootstrap.startModule();
    }
}
