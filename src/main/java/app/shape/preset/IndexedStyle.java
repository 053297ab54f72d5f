/*
 * Pairs a BoundedIndex with an int index. copy and get both return a new IndexedStyle that shares
 * the same style reference.
 */
package app.shape.preset;

public final class IndexedStyle extends Copyable {
    public BoundedIndex style;
    public int index;

    @Override
    public Copyable copy() {
        return new IndexedStyle(this.style, this.index);
    }

    @Override
    public Copyable get() {
        return copy();
    }

    public IndexedStyle(BoundedIndex style, int index) {
        this.style = style;
        this.index = index;
    }
}
