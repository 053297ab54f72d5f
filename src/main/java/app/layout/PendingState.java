/*
 * Holds a converter, compatibility settings and render options together with three flags that
 * start false.
 */
package app.layout;

public final class PendingState {
    public TableStyleConverter context;
    public CompatibilitySettings listener;
    public RenderOptions source;
    public boolean dirty;
    public boolean visible;
    public boolean locked;

    public PendingState(TableStyleConverter context, CompatibilitySettings listener, RenderOptions arg) {
        this.context = context;
        this.listener = listener;
        this.source = arg;
    }
}
