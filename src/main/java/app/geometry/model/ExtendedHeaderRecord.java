/*
 * Record with eighteen fields beyond BaseRecordAbstractThree: five object references, five longs
 * and eight ints. equals and hashCode both visit every field in one shared order that differs from
 * declaration order, so a new field must be added to both to keep hashing consistent with
 * equality.
 */
package app.geometry.model;

import app.image.header.ColorRef;
import app.image.header.DibImage;
import app.image.header.Rectangle;
import app.imaging.core.metafile.objects.BoundsData;
import app.wmf.math.ValueConverter;

public class ExtendedHeaderRecord extends BaseRecordAbstractThree {
    public BoundsData regionRef;
    public Rectangle objectRef;
    public ColorRef stringRef;
    public ColorRef pathRef;
    public DibImage imageRef;
    public long timeC;
    public long timeD;
    public long timeB;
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
        ExtendedHeaderRecord extendedHeaderRecord = (ExtendedHeaderRecord) obj;
        // Comparisons run in the order objectRef, size, position, pathRef, count and index,
        // regionRef, stringRef, the five times, the two types and finally imageRef; the first
        // mismatch stops evaluation.
        if (super.matches(extendedHeaderRecord) && ValueConverter.objectsEqual(this.objectRef, extendedHeaderRecord.objectRef) && this.widthA == extendedHeaderRecord.widthA && this.heightA == extendedHeaderRecord.heightA && this.xA == extendedHeaderRecord.xA && this.yA == extendedHeaderRecord.yA && ValueConverter.objectsEqual(this.pathRef, extendedHeaderRecord.pathRef) && this.countA == extendedHeaderRecord.countA && this.indexA == extendedHeaderRecord.indexA && ValueConverter.objectsEqual(this.regionRef, extendedHeaderRecord.regionRef) && ValueConverter.objectsEqual(this.stringRef, extendedHeaderRecord.stringRef) && this.timeA == extendedHeaderRecord.timeA && this.timeB == extendedHeaderRecord.timeB && this.timeC == extendedHeaderRecord.timeC && this.timeD == extendedHeaderRecord.timeD && this.timeE == extendedHeaderRecord.timeE && this.typeA == extendedHeaderRecord.typeA && this.typeB == extendedHeaderRecord.typeB && ValueConverter.objectsEqual(this.imageRef, extendedHeaderRecord.imageRef)) {
            return true;
        }
        return false;
    }

    public ExtendedHeaderRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public int hashCode() {
        // Int fields are XORed in directly, longs through (int) narrowing and references through
        // their hashCode or 0 when null; each step first multiplies by 397, with int overflow
        // wrapping.
        return (((((((((((((((((((((((((((((((((((super.hashCode() * 397) ^ (this.objectRef != null ? this.objectRef.hashCode() : 0)) * 397) ^ this.widthA) * 397) ^ this.heightA) * 397) ^ this.xA) * 397) ^ this.yA) * 397) ^ (this.pathRef != null ? this.pathRef.hashCode() : 0)) * 397) ^ this.countA) * 397) ^ this.indexA) * 397) ^ (this.regionRef != null ? this.regionRef.hashCode() : 0)) * 397) ^ (this.stringRef != null ? this.stringRef.hashCode() : 0)) * 397) ^ ((int) this.timeA)) * 397) ^ ((int) this.timeB)) * 397) ^ ((int) this.timeC)) * 397) ^ ((int) this.timeD)) * 397) ^ ((int) this.timeE)) * 397) ^ this.typeA) * 397) ^ this.typeB) * 397) ^ (this.imageRef != null ? this.imageRef.hashCode() : 0);
    }
}
