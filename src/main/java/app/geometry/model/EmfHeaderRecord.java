/*
 * Header record that pairs parsed HeaderInfo with the raw header buffer, a description buffer and
 * the description string. Three constructors build it from a plain RecordHeader, from another
 * EmfHeaderRecord, or from a Metafile. equals runs the null, identity and exact-type tests, then
 * hands the cast object to the public equalsFields, and toString appends all four fields to the
 * inherited text.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.geometry.data.HeaderInfo;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.metafile.Metafile;

public class EmfHeaderRecord extends RecordHeader {
    public byte[] descriptionBuffer;
    public String description;
    public HeaderInfo header;
    public byte[] headerRecordBuffer;

    public EmfHeaderRecord(RecordHeader recordHeader) {
        super(recordHeader);
        // Starts with an empty HeaderInfo so header is non-null after this constructor; the
        // Metafile constructor sets no header, leaving it null.
        this.header = new HeaderInfo();
    }

    /**
     * Copy constructor: the arrays and header are assigned, not cloned, so the new record shares
     * them with the source and a change to a buffer's contents shows in both.
     */
    public EmfHeaderRecord(EmfHeaderRecord emfHeaderRecord) {
        super(emfHeaderRecord);
        this.description = emfHeaderRecord.description;
        this.descriptionBuffer = emfHeaderRecord.descriptionBuffer;
        this.header = emfHeaderRecord.header;
        this.headerRecordBuffer = emfHeaderRecord.headerRecordBuffer;
    }

    public EmfHeaderRecord(Metafile metafile) {
        super(metafile);
    }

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
        return equalsFields((EmfHeaderRecord) obj);
    }

    /**
     * Compares inherited state through matches, then header, both buffers by contents and the
     * description through equalsNullSafe; any mismatch ends the chain early.
     */
    public final boolean equalsFields(EmfHeaderRecord emfHeaderRecord) {
        return super.matches(emfHeaderRecord) && ValueConverter.objectsEqual(this.header, emfHeaderRecord.header) && ArrayUtil.equalsBytes(this.headerRecordBuffer, emfHeaderRecord.headerRecordBuffer) && ArrayUtil.equalsBytes(this.descriptionBuffer, emfHeaderRecord.descriptionBuffer) && StringUtils.equalsNullSafe(this.description, emfHeaderRecord.description);
    }

    @Override
    public int hashCode() {
        // Folds the same four fields in the same order as equalsFields, each null adding 0, so
        // records equal there hash alike.
        return (((((((super.hashCode() * 397) ^ (this.header != null ? this.header.hashCode() : 0)) * 397) ^ (this.headerRecordBuffer != null ? SystemArray.wrap(this.headerRecordBuffer).hashCode() : 0)) * 397) ^ (this.descriptionBuffer != null ? SystemArray.wrap(this.descriptionBuffer).hashCode() : 0)) * 397) ^ (this.description != null ? this.description.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, EmfHeader: {1}, EmfHeaderRecordBuffer: {2}, EmfDescriptionBuffer: {3}, EmfDescription: {4}", super.toString(), this.header, this.headerRecordBuffer, this.descriptionBuffer, this.description);
    }
}
