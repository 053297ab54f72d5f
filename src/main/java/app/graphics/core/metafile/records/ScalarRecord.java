/*
 * Record with one long value on top of AbstractRecord2; two records are equal when their header
 * fields and value match.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;

public class ScalarRecord extends AbstractRecord2 {
    public long value;

    @Override
    public boolean equals(Object other) {
        if (ValueConverter.referenceEquals(null, other)) return false;
        if (ValueConverter.referenceEquals(this, other)) return true;
        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
            return false;
        ScalarRecord scalarRecord = (ScalarRecord) other;
        return super.equalsFields(scalarRecord) && value == scalarRecord.value;
    }

    @Override
    public int hashCode() {
        // Example: a super hash of 2 with a value of 1 gives 794 ^ 1 = 795.
        return super.hashCode() * 397 ^ (int) value;
    }

    public ScalarRecord(RecordHeader header) {
        super(header);
    }
}
