/*
 * Stores the index for IndexedSeries in depth and the count for CountHolder in span. The second
 * count is fixed: getCount6 always returns -1 and setCount2 ignores its argument.
 */
package app.layout;

/**
 * Node with a numeric index and count.
 */
public abstract class LayoutNode7 extends Node2 implements IndexedSeries, CountHolder {

    public int span;
    public int depth;

    public LayoutNode7(app.layout.Document2 doc, int index, int count) {
        super(doc);
        this.depth = index;
        this.span = count;
    }

    @Override
    public int getIndex() {
        return depth;
    }

    @Override
    public void setIndex(int value) {
        depth = value;
    }

    @Override
    public int getCount() {
        return span;
    }

    @Override
    public void setCount(int value) {
        span = value;
    }

    @Override
    public int getCount6() {
        return -1;
    }

    @Override
    public void setCount2(int value) {
    }
}
