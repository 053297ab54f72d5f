package app.chart2;

import app.collections2.ResizableArray;
import java.util.Iterator;

/**
 * The layout slides of a presentation, across all its masters. A new layout slide appends itself
 * to items; a removed one is taken out under the array's sync root.
 */
public final class LayoutSlideList {
    public final Presentation parent;
    public final ResizableArray<TextFormat> items = new ResizableArray<TextFormat>();

    public LayoutSlideList(Presentation parent) {
        this.parent = parent;
    }

    public final Presentation getOwner() {
        return this.parent;
    }

    public final int size() {
        return this.items.size;
    }

    public final ResizableArray.ListEnumerator<TextFormat> objectIterator() {
        return this.items.objectIterator();
    }

    public final ResizableArray.ListEnumerator<TextFormat> getEnumerator() {
        return this.items.getEnumerator();
    }

    public Iterator<TextFormat> iterator() {
        return this.objectIterator();
    }
}
