package app.codec2;

import java.util.ArrayList;

/**
 * A node of a polygon model holding an ordered list of children; a visitor walks the children
 * that are nodes themselves.
 */
public abstract class PathBase<T> extends NodeVisitor {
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

    /** A child node is visited by walking it. */
    @Override
    public void visit(GlyphVisitor visitor) throws Exception {
        accept(visitor);
    }

    public T getChild(int index) {
        return get(index);
    }

    public int addChild(T item) {
        return add(item);
    }

    public int addPoint(T item) {
        return add(item);
    }

    public int getCount() {
        return size();
    }

    public int count() {
        return size();
    }

    public int size() {
        return items.size();
    }
}
