/*
 * Holds a size, a region mode and a FontSelection payload on a GraphicsRecordBase, with equality,
 * a hash and a text form that names the mode through EnumFormatter and RegionMode.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import gdi.constants2.RegionMode;
import app.font.struct.FontSelection;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class RegionDataRecord extends GraphicsRecordBase  {
       public long rgnDataSize;
       public long regionMode;
       public FontSelection rgnData;
  
    public RegionDataRecord(RecordHeader other)   {
        super(other);
    }

    public boolean equals(Object other)  {
        if( referenceEquals(null, other) )  {
            return false;
        }
        if( referenceEquals(this, other) )  {
            return true;
        }
        if( getObjectType(other) != getObjectType(this) )  {
            return false;
        }
        RegionDataRecord some = (RegionDataRecord)other;
        // rgnDataSize is compared as a separate field, so two records with equal payloads but
        // different stored sizes are not equal.
        return super.equalsFields(some) && rgnDataSize == some.rgnDataSize && regionMode == some.regionMode && objectsEqual(rgnData, some.rgnData);
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^(int) rgnDataSize;
        hash = hash * 397 ^(int) regionMode;
        hash = hash * 397 ^ (rgnData != null ? rgnData.hashCode() : 0 );

        return hash;
    }

    public String toString() {
        // The mode goes through EnumFormatter, while the size prints as a raw number and the
        // payload through its own toString.
        return StringUtils.format("{0}, RgnDataSize: {1}, RegionMode: {2}, RgnData: {3}", super.toString(), rgnDataSize, EnumFormatter.formatEnum(RegionMode.class, regionMode), rgnData);
    }
}
