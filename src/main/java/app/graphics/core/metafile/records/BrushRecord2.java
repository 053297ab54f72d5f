/*
 * Pairs a handle number with a HatchBrushObject on top of BaseRecord, with value equality, a
 * matching hash and a labelled text form.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.font.struct.HatchBrushObject;
import app.text.StringUtils;

public class BrushRecord2 extends BaseRecord  {
       public long handle;
       public HatchBrushObject brush;
  
    public BrushRecord2(RecordHeader other)   {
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
        BrushRecord2 some = (BrushRecord2)other;
        return super.equalsFields(some) && handle == some.handle && objectsEqual(brush, some.brush);
    }

    public int hashCode() {
        int hash = super.hashCode();
        // Only the low 32 bits of handle reach the hash, while equals compares the whole long.
        hash = hash * 397 ^(int) handle;
        hash = hash * 397 ^ (brush != null ? brush.hashCode() : 0 );

        return hash;
    }

    public String toString() {
        // The labels IhBrush and LogBrush mark the handle and brush fields in the output.
        return StringUtils.format("{0}, IhBrush: {1}, LogBrush: {2}", super.toString(), handle, brush);
    }
}
