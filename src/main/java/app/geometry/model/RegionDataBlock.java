/*
 * Holds four arrays of region data and gives them value equality. equals checks the arrays one
 * after another through ArrayUtil, and hashCode folds the four array hashes with the same
 * multiply-by-397-and-xor step.
 */
package app.geometry.model;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.chart2.ArrayUtil;
import app.text.SystemArray;

/**
 * Region data made of rectangles, pairs, triples and raw bytes.
 */
public class RegionDataBlock {

    public app.imaging.core.metafile.objects.IntRect items[];

    public app.imaging.core.metafile.objects.LongPair rects[];

    public app.imaging.core.metafile.objects.LongTriple paths[];

    public byte[] bytes;

    /**
     * Check if object equals to other object.
     *
     * @param obj Other object to compare.
     * @return true means equal, false means not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) {
            return false;
        }
        if (referenceEquals(this, obj)) {
            return true;
        }
        // Records of different object types are unequal, and this check keeps the cast below from
        // failing.
        if (getObjectType(obj) != getObjectType(this)) {
            return false;
        }
        else {
            RegionDataBlock other = (RegionDataBlock) obj;
            // The chain stops at the first array that differs. The byte array goes through
            // byteArrayEquals instead of arrayEquals.
            return ArrayUtil.arrayEquals(this.items, other.items) &&
                    ArrayUtil.arrayEquals(this.rects, other.rects) &&
                    ArrayUtil.arrayEquals(this.paths, other.paths) &&
                    ArrayUtil.byteArrayEquals(this.bytes, other.bytes);
        }
    }

    @Override
    public int hashCode() {
        // A null array adds 0, so a block with all four arrays null hashes to 0.
        int result = (this.items != null ? SystemArray.wrap(this.items).hashCode() : 0);
        result = (result * 397) ^ (this.rects != null ? SystemArray.wrap(this.rects).hashCode() : 0);
        result = (result * 397) ^ (this.paths != null ? SystemArray.wrap(this.paths).hashCode() : 0);
        result = (result * 397) ^ (this.bytes != null ? SystemArray.wrap(this.bytes).hashCode() : 0);
        return result;
    }
}
