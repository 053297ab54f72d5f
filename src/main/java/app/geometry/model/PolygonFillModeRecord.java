/*
 * Records one polygon fill mode over a header-based record, with equality, hashing and a text form
 * that names the mode. equals checks null, identity and type, then equals_ compares the inherited
 * part and fillMode. toString renders the mode through EnumFormatter against PolyFillMode.
 */
package app.geometry.model;

import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import gdi.constants.PolyFillMode;

public class PolygonFillModeRecord extends AbstractRecord {
    public long fillMode;

    @Override
    public boolean equals(Object obj) {
        if (null == obj) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        return equals_(((PolygonFillModeRecord) obj));
    }
    private boolean equals_(PolygonFillModeRecord record) {
        // The inherited part is checked first, and fillMode only if it matches.
        return super.matches(record) && this.fillMode == record.fillMode;
    }
    
    @Override public int hashCode() {
        // With a super hash of 10 and fillMode 2: 10 * 393 = 3930, and 3930 ^ 2 = 3928.
        return super.hashCode() * 0x189 ^ (int) fillMode;
    }
    
    @Override public String toString() {
        // The raw long is passed to EnumFormatter along with the PolyFillMode class.
        return StringUtils.format("{0}, PolygonFillMode: {1}", super.toString(), EnumFormatter.formatEnum(PolyFillMode.class, fillMode));
    }

    public PolygonFillModeRecord(RecordHeader baseRecord) {
        super(baseRecord);
    }
}
