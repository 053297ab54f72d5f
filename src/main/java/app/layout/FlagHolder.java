/*
 * Holds a single public boolean flag that is true after construction.
 */
package app.layout;

public final class FlagHolder {
    public boolean enabled;

    public FlagHolder()
    {
        this.enabled = true;
    }
}
