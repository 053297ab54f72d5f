/*
 * Record of the same shape as ExtendedHeaderRecord except that a long, longA, takes the place of
 * the pathRef ColorRef, giving four references, six longs and eight ints over
 * BaseRecordAbstractThree. equals and hashCode each cover all eighteen fields plus the inherited
 * state.
 */
package app.geometry.model;

import app.image.header.ColorRef;
import app.image.header.DibImage;
import app.image.header.Rectangle;
import app.imaging.core.metafile.objects.BoundsData;
import app.wmf.math.ValueConverter;

public class ExtendedInfoRecord extends BaseRecordAbstractThree {
    public BoundsData regionRef;
    public Rectangle objectRef;
    public ColorRef stringRef;
    public DibImage imageRef;
    public long timeC;
    public long timeD;
    public long timeB;
    public long longA;
    public long timeE;
    public long timeA;
    public int heightA;
    public int widthA;
    public int yA;
    public int xA;
    public int countA;
    public int indexA;
    public int typeB;
    public int typeA;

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
        ExtendedInfoRecord extendedInfoRecord = (ExtendedInfoRecord) obj;
        // longA is checked right after the position ints, where the sibling class checks pathRef;
        // references compare through objectsEqual and primitives with ==.
        if (super.matches(extendedInfoRecord) && ValueConverter.objectsEqual(this.objectRef, extendedInfoRecord.objectRef) && this.widthA == extendedInfoRecord.widthA && this.heightA == extendedInfoRecord.heightA && this.xA == extendedInfoRecord.xA && this.yA == extendedInfoRecord.yA && this.longA == extendedInfoRecord.longA && this.countA == extendedInfoRecord.countA && this.indexA == extendedInfoRecord.indexA && ValueConverter.objectsEqual(this.regionRef, extendedInfoRecord.regionRef) && ValueConverter.objectsEqual(this.stringRef, extendedInfoRecord.stringRef) && this.timeA == extendedInfoRecord.timeA && this.timeB == extendedInfoRecord.timeB && this.timeC == extendedInfoRecord.timeC && this.timeD == extendedInfoRecord.timeD && this.timeE == extendedInfoRecord.timeE && this.typeA == extendedInfoRecord.typeA && this.typeB == extendedInfoRecord.typeB && ValueConverter.objectsEqual(this.imageRef, extendedInfoRecord.imageRef)) {
            return true;
        }
        return false;
    }

    public ExtendedInfoRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public int hashCode() {
        // Example of one step: a running hash of 2 with widthA of 5 becomes (2*397)^5 = 794^5 =
        // 799 before heightA is folded in.
        return (((((((((((((((((((((((((((((((((((super.hashCode() * 397) ^ (this.objectRef != null ? this.objectRef.hashCode() : 0)) * 397) ^ this.widthA) * 397) ^ this.heightA) * 397) ^ this.xA) * 397) ^ this.yA) * 397) ^ ((int) this.longA)) * 397) ^ this.countA) * 397) ^ this.indexA) * 397) ^ (this.regionRef != null ? this.regionRef.hashCode() : 0)) * 397) ^ (this.stringRef != null ? this.stringRef.hashCode() : 0)) * 397) ^ ((int) this.timeA)) * 397) ^ ((int) this.timeB)) * 397) ^ ((int) this.timeC)) * 397) ^ ((int) this.timeD)) * 397) ^ ((int) this.timeE)) * 397) ^ this.typeA) * 397) ^ this.typeB) * 397) ^ (this.imageRef != null ? this.imageRef.hashCode() : 0);
    }
}
