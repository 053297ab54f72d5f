package app.codec2;

import java.util.ArrayList;

/**
 * A node of a polygon model holding an ordered list of children; a visitor walks the children
 * that are nodes themselves.
 */
public abstract class PathBase<T> {
    public ArrayList<T> items = new ArrayList<T>();

    public void accept(GlyphVisitor visitor) throws Exception {
        for (T item : items) {
            if (item instanceof NodeVisitor) {
                ((NodeVisitor) item).visit(visitor);
            }
        }
    }

    /** Appends an item and returns its index. */
    public int add(T item) {
        items.add(item);
        return items.size() - 1;
    }

    public T get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }
}
