/*
 * A ShapeModel carrying a Bounds4 and a depth; copy builds a new item with copied bounds and the
 * same depth, then lets copyTo carry the base state, and get returns such a copy.
 */
package app.shape.preset;

public final class RectItem extends ShapeModel {

    public RectItem(Bounds4 frame, int depth) {
        super(1);
        this.bounds = frame;
        this.depth = depth;
    }

    public RectItem() {
        super(1);
        bounds = new Bounds4(50.0,50.0,50.0,50.0);
        depth = 3;
    }

    @Override
    public Duplicable copy() {
        RectItem item = new RectItem(this.bounds.copy(), this.depth);
        this.copyTo(item);
        return item;
    }

    @Override
    public Duplicable get() {
        return copy();
    }

    public Bounds4 bounds;
    public int depth;
}
