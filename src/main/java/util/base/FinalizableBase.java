/*
 * Abstract base that overrides finalize as public, only calling the superclass version.
 */
package util.base;

public abstract class FinalizableBase {
    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
}
