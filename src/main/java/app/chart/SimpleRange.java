/*
 * Range wrapper that reports currentStart as its index and currentEnd as its priority, and answers
 * false to the merged, active and read-only checks.
 */
package app.chart;

public abstract class SimpleRange extends WrapperNode {
    public boolean hasEnd;
    public boolean hasStart;
    public int currentEnd;
    public int currentStart;

    public SimpleRange(RangeView inner) {
        super(inner);
    }

    @Override
    public int getIndex() {
        return this.currentStart;
    }

    @Override
    public int getPriority() {
        return this.currentEnd;
    }

    @Override
    public boolean isMerged() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * The wrapped view is refreshed first, then the position is reset to start 0 and end -1 with
     * both flags set.
     */
    @Override
    public void refresh() {
        this.inner.refresh();
        this.hasStart = true;
        this.hasEnd = true;
        this.currentStart = 0;
        this.currentEnd = -1;
    }
}
