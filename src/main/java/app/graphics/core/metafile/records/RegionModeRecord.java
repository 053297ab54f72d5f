/*
 * Region-mode record holding one regionMode value over the GraphicsRecordBase fields. It has value
 * equality, a matching hash, and a toString that names the mode through the RegionMode constants.
 */
package app.graphics.core.metafile.records;

import gdi.constants2.RegionMode;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class RegionModeRecord extends GraphicsRecordBase {
    public long regionMode;

    @Override
    public boolean equals(Object other) {
        if (ValueConverter.referenceEquals(null, other)) return false;
        if (ValueConverter.referenceEquals(this, other)) return true;
        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
            return false;
        RegionModeRecord regionModeRecord = (RegionModeRecord) other;
        return super.equalsFields(regionModeRecord) && regionMode == regionModeRecord.regionMode;
    }

    @Override
    public String toString() {
        // The raw long is passed to EnumFormatter with the RegionMode class instead of being
        // printed as a number.
        return StringUtils.format("{0}, RegionMode: {1}", super.toString(), EnumFormatter.formatEnum(RegionMode.class, regionMode));
    }

    public RegionModeRecord(RecordHeader header) {
        super(header);
    }

    @Override
    public int hashCode() {
        // The low 32 bits of regionMode are XORed into the shifted header hash.
        return super.hashCode() * 397 ^ (int) regionMode;
    }
}
