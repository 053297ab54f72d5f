/*
 * Mutable holder of a mode, a count starting at zero and three flags.
 */
package app.layout;

public final class RenderFlags2 {
    public int mode;
    public int count = 0;
    public boolean visible, compatible, locked;
}
