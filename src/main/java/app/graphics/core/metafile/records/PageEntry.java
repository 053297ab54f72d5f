/*
 * Holds bounds, a page number and an array of SizeS values over RecordBase, and compares entries
 * by all of them.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;
import app.text.SystemArray;

public class PageEntry extends RecordBase {
    public BoundingBox bounds;
    public long pageNumber;
    public SizeS[] sizes;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final PageEntry other = (PageEntry) obj;
        // After the base fields, the bounds go through objectsEqual, the page number is compared
        // directly, and the sizes array goes through objectArraysEqual.
        return super.equalsFields(other) && ValueConverter.objectsEqual(this.bounds, other.bounds) && this.pageNumber == other.pageNumber && app.chart2.ArrayUtil
                .objectArraysEqual(this.sizes, other.sizes);
    }

    public PageEntry(final RecordHeader header) {
        super(header);
    }

    @Override
    public int hashCode() {
        // Page numbers are cut to their low 32 bits. For example, page 1 and page 0x100000001 hash
        // alike but are unequal. A null sizes array adds 0.
        return ((((super.hashCode() * 397) ^ (this.bounds != null ? this.bounds.hashCode() : 0)) * 397) ^ ((int) this.pageNumber)) * 397 ^
                (this.sizes != null ? SystemArray.wrap(this.sizes).hashCode() : 0);
    }
}
