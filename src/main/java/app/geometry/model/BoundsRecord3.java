/*
 * Holds four bounds values, two further offsets and a DibImage region on top of its base record
 * data, and gives the record value equality over all of them. equals needs the same reference, or
 * the same getObjectType result followed by matching inherited fields, longs and region. hashCode
 * mixes those same fields with the 397 multiply-and-XOR step.
 */
package app.geometry.model;

import app.image.header.DibImage;
import app.wmf.math.ValueConverter;

public class BoundsRecord3 extends AbstractRecord2
{
    public long left;
    public long top;
    public long right;
    public long bottom;
    public long extraLeft;
    public long extraTop;
    public DibImage region;
    
    public BoundsRecord3(final RecordHeader header) {
        super(header);
    }
    
    @Override
    public boolean equals(final Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final BoundsRecord3 boundsRecord3 = (BoundsRecord3)o;
        // Because && short-circuits, the region is compared only when the inherited fields and all
        // six longs already match.
        return super.matches(boundsRecord3) && this.left == boundsRecord3.left && this.top == boundsRecord3.top && this.right == boundsRecord3.right && this.bottom == boundsRecord3.bottom && this.extraLeft == boundsRecord3.extraLeft && this.extraTop == boundsRecord3.extraTop && ValueConverter.objectsEqual(this.region, boundsRecord3.region);
    }
    
    @Override
    public int hashCode() {
        final int n = super.hashCode() * 397;
        // Casting a long to int keeps only its low 32 bits, so values that differ only above bit
        // 31 hash alike. equals still compares the full longs.
        final int n2 = (n ^ (int)this.left) * 397;
        final int n3 = (n2 ^ (int)this.top) * 397;
        final int n4 = (n3 ^ (int)this.right) * 397;
        final int n5 = (n4 ^ (int)this.bottom) * 397;
        final int n6 = (n5 ^ (int)this.extraLeft) * 397;
        final int n7 = (n6 ^ (int)this.extraTop) * 397;
        int hashCode;
        if (this.region != null) {
            hashCode = this.region.hashCode();
        }
        else {
            hashCode = 0;
        }
        return n7 ^ hashCode;
    }
}
