/*
 * Wraps the style entries of a Presentation in a growable array. Size, copying and every iteration
 * form delegate to that array, and getParent returns the owning presentation. resetLink moves the
 * anchor of the shape range that points at a given layout object.
 */
package app.chart2;

import java.util.Iterator;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;

public final class EntryCollection implements ParagraphSequence, ShapeContext {
    public Presentation owner;
    public ResizableArray<StyleProvider> entries;

    public EntryCollection(Presentation presentation) {
        super();
        this.owner = presentation;
        this.entries = new ResizableArray<>();
    }

    @Override
    public final int size()
    {
        return this.entries.count;
    }

    @Override
    public final Object getSyncRoot()
    {
        return this;
    }

    @Override
    public final void copyTo(SystemArray array, int index) {
        this.entries.copyToArray(array, index);
    }

    public final void resetLink(Layoutable anchor) {
        // An empty list skips creating the iterator entirely.
        if (this.entries.count != 0) {
            ResizableArray.ListEnumerator<StyleProvider> iterator = this.entries.typedIterator();
            try {
                while(iterator.hasNext()) {
                    ShapeRange range = (ShapeRange)iterator.next();
                    if (range.anchor == anchor) {
                        ItemSource source = range.buildRange();
                        // The anchor moves to the range's second item (index 1), or to null when
                        // the range holds only one item; for example, a range of items a, b, c
                        // anchored on a ends up anchored on b. Only the first matching entry
                        // changes.
                        range.anchor = ((TextParagraphCollection)source).items.count == 1 ? null : ((TextParagraphCollection)source).items.getAt(1);
                        return;
                    }
                }
            } finally {
                // Runs in finally, so it also executes after the early return above.
                ObjectConverter.isIteratorOf(iterator, Callback.class);
            }

        }
    }

    public final StyleProvider getEntry(int index) {
        return this.entries.getAt(index);
    }

    @Override
    public final ObjectIterator<StyleProvider> typedIterator() {
        return this.entries.typedIterator();
    }

    @Override
    public Enumerator enumerator() {
        return this.typedIterator();
    }

    @Override
    public Iterator iterator() {
        return this.typedIterator();
    }

    @Override
    public final ShapeContext getParent() {
        return this.owner;
    }
}
