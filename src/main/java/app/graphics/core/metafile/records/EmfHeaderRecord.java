/*
 * EMF header record that pairs a MetafileHeader with raw record and description byte buffers and a
 * description string. The copy constructor duplicates references. equals checks the type and then
 * delegates to equalsEmfFields. hashCode folds the same four fields over the RecordHeader hash,
 * and toString appends them to the header text.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import app.font.struct.MetafileHeader;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.text.SystemArray;

public class EmfHeaderRecord extends RecordHeader {
    public MetafileHeader header;
    public byte[] descriptionBuffer;
    public String description;
    public byte[] recordBuffer;

    // Copy Constructor
    public EmfHeaderRecord(EmfHeaderRecord other) {
        // Only references are copied, so the new record shares the same header object and byte
        // arrays. Changing one array's contents shows up in both records.
        super(other);
        description = other.description;
        descriptionBuffer = other.descriptionBuffer;
        header = other.header;
        recordBuffer = other.recordBuffer;
    }

    @Override
    public boolean equals(Object other) {
        if (ValueConverter.referenceEquals(null, other))
            return false;
        if (ValueConverter.referenceEquals(this, other))
            return true;
        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
            return false;
        return equalsEmfFields((EmfHeaderRecord) other);
    }

    /**
     * Being final, this field comparison cannot be overridden. It dereferences its argument, so
     * pass it a non-null record.
     */
    public final boolean equalsEmfFields(EmfHeaderRecord emfHeaderRecord) {
        return super.equalsFields(emfHeaderRecord) && ValueConverter.objectsEqual(header, emfHeaderRecord.header) && app.chart2.ArrayUtil.byteArraysEqual(recordBuffer, emfHeaderRecord.recordBuffer) && app.chart2.ArrayUtil.byteArraysEqual(descriptionBuffer, emfHeaderRecord.descriptionBuffer) && StringUtils.equalsNullSafe(description, emfHeaderRecord.description);
    }

    @Override
    public int hashCode() {
        int i = super.hashCode() * 397;
        MetafileHeader metafileHeader = header;
        int hashCode = (i ^ (metafileHeader != null ? metafileHeader.hashCode() : 0)) * 397;
        byte[] recordBytes = recordBuffer;
        int hashCode2 = (hashCode ^ (recordBytes != null ? SystemArray.wrap(recordBytes).hashCode() : 0)) * 397;
        byte[] descriptionBytes = descriptionBuffer;
        int hashCode3 = (hashCode2 ^ (descriptionBytes != null ? SystemArray.wrap(descriptionBytes).hashCode() : 0)) * 397;
        String str = description;
        return hashCode3 ^ (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, EmfHeader: {1}, EmfHeaderRecordBuffer: {2}, EmfDescriptionBuffer: {3}, EmfDescription: {4}", super.toString(), this.header, this.recordBuffer, this.descriptionBuffer, this.description);
    }

    public EmfHeaderRecord(RecordHeader header) {
        super(header);
        // Starts with an empty MetafileHeader so that header is non-null on a newly built record,
        // while the buffers and description stay null.
        this.header = new MetafileHeader();
    }
}
