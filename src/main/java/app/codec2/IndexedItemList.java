/*
 * Holds an array of IntValueHolder items and a count; setType stores its argument into count,
 * while getType always reports 10.
 */
package app.codec2;

public final class IndexedItemList implements Typed {

    public IntValueHolder[] items;
    public int count;

    public IndexedItemList() {
    }

    @Override
    public final void setType(int type) {
        this.count = type;
    }

    @Override
    public final int count() {
        return this.count;
    }

    @Override
    public final int getType() {
        return 10;
    }
}
