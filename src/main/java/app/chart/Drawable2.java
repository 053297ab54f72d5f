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

    /** An independent copy, so a pen copied with its line ends can be changed alone. */
    public abstract Drawable2 copy();

    /** Gives copy the kind, caps and join of this part. */
    protected Drawable2 copyBase(Drawable2 copy) {
        copy.type = this.type;
        copy.hint = this.hint;
        copy.capStyle = this.capStyle;
        copy.joinStyle = this.joinStyle;
        return copy;
    }
}
