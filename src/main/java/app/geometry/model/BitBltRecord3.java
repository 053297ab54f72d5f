/*
 * Holds a bit-block transfer record's destination Rectangle and its source and mask IntSize values
 * on top of the data kept by BaseRecordAbstractTwo, and gives the record value equality. equals
 * rejects null, accepts the same reference, and requires matching getObjectType results before it
 * compares the inherited fields through matches and then the three fields. hashCode folds the same
 * fields in the same order, so equal records hash alike.
 */
package app.geometry.model;

import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.wmf.math.ValueConverter;

public class BitBltRecord3 extends BaseRecordAbstractTwo
{
    public IntSize source;
    public IntSize mask;
    public Rectangle destination;
    
    public BitBltRecord3(final RecordHeader header) {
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
        // When the getObjectType results differ the records are unequal, even if every field
        // matches.
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final BitBltRecord3 bitBltRecord3 = (BitBltRecord3)o;
        return super.matches(bitBltRecord3) && ValueConverter.objectsEqual(this.destination, bitBltRecord3.destination) && ValueConverter.objectsEqual(this.source, bitBltRecord3.source) && ValueConverter.objectsEqual(this.mask, bitBltRecord3.mask);
    }
    
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 397 and XORs in the next field, and a null
        // field contributes 0. For example, a base hash of 1 with a null destination gives (397 ^
        // 0) * 397 = 157609 before the source hash is XORed in.
        final int n = super.hashCode() * 397;
        int hashCode;
        if (this.destination != null) {
            hashCode = this.destination.hashCode();
        }
        else {
            hashCode = 0;
        }
        final int n2 = (n ^ hashCode) * 397;
        int hashCode2;
        if (this.source != null) {
            hashCode2 = this.source.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        final int n3 = (n2 ^ hashCode2) * 397;
        int hashCode3;
        if (this.mask != null) {
            hashCode3 = this.mask.hashCode();
        }
        else {
            hashCode3 = 0;
        }
        return n3 ^ hashCode3;
    }
}
