/*
 * Adds a mapping-mode number to the RecordHeader fields. toString shows that number through the
 * MappingMode enum's names.
 */
package app.graphics.core.metafile.records;

import gdi.constants2.MappingMode;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class MapModeRecord extends RecordHeader {
    public long mapMode;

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
        final MapModeRecord other = (MapModeRecord) obj;
        return super.equalsFields(other) && this.mapMode == other.mapMode;
    }

    @Override
    public String toString() {
        // Passes the mode as a long to EnumFormatter with MappingMode, after the header's own
        // text.
        return StringUtils.format("{0}, MapMode: {1}", new Object[]{super.toString(), EnumFormatter.formatEnum(MappingMode.class, this.mapMode)});
    }

    public MapModeRecord(final RecordHeader header) {
        super(header);
    }

    @Override
    public int hashCode() {
        // Mixes the low 32 bits of mapMode into the header hash, so modes that differ only above
        // bit 31 collide.
        return (super.hashCode() * 397) ^ ((int) this.mapMode);
    }
}
