package app.chart2;

import app.text.Callback;

/**
 * Keeps the context active until disposed.
 */
public final class ScopeGuard implements Callback {

    /**
     * The context for the scope guard.
     */
    public final FlagProperties2 context;

    /**
     * Initializes a new instance of the <see cref="ScopeGuard"/> class.
     *
     * @param context The context value.
     */
    public ScopeGuard(FlagProperties2 context) {
        // The context becomes active on construction and inactive in M. Call M in a finally block
        // to end the scope.
        this.context = context;
        context.setActive(true);
    }

    @Override
    public final void dispose() {
        this.context.setActive(false);
    }
}
