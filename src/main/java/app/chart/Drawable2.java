package app.chart;

/**
 * Base type of drawable parts; it keeps the kind a subclass gives it. Subclasses supply all behaviour.
 */
public abstract class Drawable2 {
    public int type;

    protected Drawable2() {
    }

    protected Drawable2(int type) {
        this.type = type;
    }
}
