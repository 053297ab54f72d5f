package app.imaging.core.metafile.objects;

import app.drawing3.Brush;
import app.image.header.Rectangle;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.color.CloneableNode;

/**
 * Region data of an EMF region record: the header (size, type, rectangle count, byte size and
 * bounds) and the rectangles whose union is the region.
 */
public class ArrayHolder extends CloneableNode {
    public FontBounds bounds;
    public Rectangle[] rects;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj))
            return false;
        if (ValueConverter.referenceEquals(this, obj))
            return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
            return false;
        ArrayHolder other = (ArrayHolder) obj;
        return ValueConverter.objectsEqual(bounds, other.bounds) && app.chart2.ArrayUtil.equalsArray(rects, other.rects);
    }

    @Override
    public int hashCode() {
        int result = (bounds != null ? bounds.hashCode() : 0) * 397;
        return rects != null ? result ^ SystemArray.wrap(rects).hashCode() : result;
    }

    /** The region: the union of the rectangles. */
    public final Brush toBrush() {
        Brush region = new Brush();
        region.makeEmpty();
        if (rects != null)
            for (Rectangle rect : rects)
                region.union(rect.toBounds());
        return region;
    }
}
