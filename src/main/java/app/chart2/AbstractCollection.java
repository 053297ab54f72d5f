/*
 * Base for an indexed shape collection. Subclasses supply the elements (getChild, count),
 * iteration (createIterator), bulk copying (copyInto) and the owning frame (getFrame), and the
 * final public members forward to these. getItem is the only accessor that checks bounds.
 * iterator, getEnumerator and getGenericEnumerator all return whatever createIterator gives. Slide
 * and presentation are looked up through the frame on each call, while getParent returns the
 * provider passed to the constructor.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import com.aspose.slides.exceptions.IndexOutOfRangeException;

import java.util.Iterator;

public abstract class AbstractCollection implements ShapeCollection, ParentProvider {
    public ParentProvider parent;
    /**
     * One instance shared by every collection: an anonymous FilterBase subclass that overrides
     * nothing.
     */
    public static app.media.chunks.FilteredIterator.FilterBase emptyHandler = new app.media.chunks.FilteredIterator.FilterBase() { };
    public StyleHolder items;

    public AbstractCollection(ParentProvider parent) {
        items = new StyleHolder();
        this.parent = parent;
    }

    public abstract TableCell getChild(int index);

    public abstract ObjectIterator<CompositeMarker> createIterator();

    public abstract int count();

    public abstract void copyInto(app.text.SystemArray array, int index);

    public abstract GraphicFrame getFrame();

    @Override
    public final CompositeMarker getItem(int index) {
        // Example: with count() at 3, index 3 throws with the text "value of index = 3 is out of
        // range 0..3". The printed upper bound is count(), not the last valid index.
        if (index < 0 || index >= count()) {
            throw new IndexOutOfRangeException(app.text.StringUtils.format("value of index = {0} is out of range 0..{1}",
                    index, count()));
        }

        return getChild(index);
    }

    /**
     * Unlike getItem, getCell and cellAt pass the index straight to getChild, so the subclass
     * decides how a bad index is handled.
     */
    public final TableCell getCell(int index) {
        return getChild(index);
    }

    public final TableCell cellAt(int index) {
        return getChild(index);
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public Iterator iterator() {
        return createIterator();
    }

    @Override
    public final void copyTo(app.text.SystemArray array, int index) {
        copyInto(array, index);
    }

    @Override
    public final int size() {
        return count();
    }

    @Override
    public Enumerator getEnumerator() {
        return createIterator();
    }

    @Override
    public final ObjectIterator<CompositeMarker> getGenericEnumerator() {
        return createIterator();
    }

    /**
     * getFrame must return a non-null frame here and in getPresentation, or the call throws a
     * NullPointerException.
     */
    @Override
    public final StyleHost getBaseSlide() {
        return getFrame().getBaseSlide();
    }

    @Override
    public final SlideHost getPresentation() {
        return getFrame().getPresentation();
    }

    @Override
    public final ParentProvider getParent() {
        return parent;
    }
}
