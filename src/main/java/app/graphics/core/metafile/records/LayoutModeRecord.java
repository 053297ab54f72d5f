/*
 * Wraps one long layoutMode on a BaseRecord, with equality, a hash and a text form that shows the
 * mode through EnumFormatter and LayoutFlag.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;

import gdi.constants2.LayoutFlag;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class LayoutModeRecord extends BaseRecord  {
       public long layoutMode;
  
    public LayoutModeRecord(RecordHeader other)   {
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
        LayoutModeRecord some = (LayoutModeRecord)other;
        return super.equalsFields(some) && layoutMode == some.layoutMode;
    }

    public int hashCode() {
        int hash = super.hashCode();
        // With a base hash of 1 and a layoutMode of 5, this step gives 397 ^ 5 = 392; only the low
        // 32 bits of the mode count.
        hash = hash * 397 ^(int) layoutMode;

        return hash;
    }

    public String toString() {
        return StringUtils.format("{0}, LayoutMode: {1}", super.toString(), EnumFormatter.formatEnum(LayoutFlag.class, layoutMode));
    }
}
