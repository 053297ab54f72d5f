package app.chart;

/**
 * Base type of drawable parts; it keeps the kind a subclass gives it. Subclasses supply all behaviour.
 */
public abstract class Drawable2 {
    public int type;
    /** The stroke caps at the start (hint) and the end (capStyle) and the stroke join a line cap outline is drawn with. */
    public int hint;
    public int capStyle;
    public int joinStyle;

    protected Drawable2() {
    }

    protected Drawable2(int type) {
        this.type = type;
    }
}
