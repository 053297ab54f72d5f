package app.chart;

/**
 * A layout request raised while an area is drawn. update runs after the series buckets are
 * painted: it clears the request and marks the area as not laid out, so the next pass lays it out
 * again.
 */
public class PendingLayout {
    public ChartContext4 owner;
    public boolean dirty;

    public PendingLayout(ChartContext4 owner) {
        this.owner = owner;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setDirty(boolean value) {
        this.dirty = value;
    }

    public void update() {
        this.dirty = false;
        this.owner.laidOut = false;
    }
}
