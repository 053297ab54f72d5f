/*
 * Holds one flag, which a new instance sets to true.
 */
package app.layout;

public final class RenderFlags {
    public boolean enabled;

    public RenderFlags() {
        enabled = true;
    }
}
