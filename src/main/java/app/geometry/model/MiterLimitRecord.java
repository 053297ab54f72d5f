/*
 * Records one float miter limit over a header-based record and supplies equality, hashing and text
 * output for it. equals checks null, identity and type, then equals_ compares the inherited part
 * and the limit. hashCode turns the float into an int through ObjectConverter.toInt32 before
 * mixing it in.
 */
package app.geometry.model;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class MiterLimitRecord extends AbstractRecord {
    public float miterLimit;
    
    @Override public boolean equals(Object obj) {
        if (null == obj) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        return equals_(((MiterLimitRecord) obj));
    }
    private boolean equals_(MiterLimitRecord record) {
        return super.matches(record)
                && this.miterLimit == record.miterLimit;
    }

    @Override public int hashCode() {
        // The multiply wraps in int arithmetic before the XOR with the converted limit.
        return (super.hashCode() * 0x189) ^ ObjectConverter.toInt32(miterLimit, 13);
    }
    
    @Override public String toString() {
        // The limit is appended unformatted after the parent's text.
        return StringUtils.format("{0}, MiterLimit: {1}", super.toString(), this.miterLimit);
    }

    public MiterLimitRecord(RecordHeader baseRecord) {
		super(baseRecord);
	}
}
