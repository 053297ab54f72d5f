/*
 * A clip region record that extends RecordHeader directly and adds a rectangle, an offset and a
 * Point16 array. Instances are compared on those fields after the header's own match, and the hash
 * folds in the same fields in the same order.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.image.header.Point16;
import app.image.header.Rectangle;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class ClipRegionRecord extends RecordHeader {
    public Rectangle region;
    public long offset12;
    public Point16[] points;

    public ClipRegionRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(final Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final ClipRegionRecord other = (ClipRegionRecord)obj;
        // region uses ValueConverter.objectsEqual, offset12 plain ==, and points the ArrayUtil
        // array check, in the same order that hashCode folds them.
        return super.matches(other) && ValueConverter.objectsEqual(region, other.region) && offset12 == other.offset12 && ArrayUtil.objectArraysEqual(points, other.points);
    }

    @Override
    public int hashCode() {
        final int n = super.hashCode() * 397 ^ ((region != null) ? region.hashCode() : 0);
        final int n2 = n * 397 ^ (int)offset12;
        // A null points array adds 0. Otherwise the wrapped array's hash is folded in as the last
        // step.
        return n2 * 397 ^ ((points != null) ? SystemArray.wrap(points).hashCode() : 0);
    }
}
