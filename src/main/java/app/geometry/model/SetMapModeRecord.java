/*
 * Holds a mapMode value on top of the RecordHeader data it extends. equals and hashCode combine
 * the mode with the header's own comparison and hash, and toString shows the mode by its MapMode
 * name.
 */
package app.geometry.model;

import gdi.constants.MapMode;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class SetMapModeRecord extends RecordHeader
{
    public long mapMode;
    
    public SetMapModeRecord(final RecordHeader recordHeader) {
        super(recordHeader);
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
        final SetMapModeRecord setMapModeRecord = (SetMapModeRecord)o;
        return super.matches(setMapModeRecord) && this.mapMode == setMapModeRecord.mapMode;
    }
    
    @Override
    public String toString() {
        // The header's text comes first, and the mode is formatted through EnumFormatter against
        // the MapMode type.
        return StringUtils.format("{0}, MapMode: {1}", new Object[] { super.toString(), EnumFormatter.formatEnum(MapMode.class, this.mapMode) });
    }
    
    @Override
    public int hashCode() {
        // Only the low 32 bits of mapMode enter the hash.
        return super.hashCode() * 397 ^ (int)this.mapMode;
    }
}
