package app.codec2;

/**
 * The base of the page content writers (XPS, HTML): a visitor over the rendered page tree that
 * keeps the current graphics state.
 */
public abstract class ContentWriter2 extends ElementVisitor {
    /** The current graphics state; a pushed state keeps the previous one as its parent. */
    public StyleState state;

    /** Makes the given state the current one. */
    public final void setState(StyleState state) {
        this.state = state;
    }

    /** Pushes the given state over the current one. */
    public final void pushState(StyleState state) {
        state.parent = this.state;
        this.state = state;
    }
}
