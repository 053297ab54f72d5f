/*
 * Stores four long values, a byte array, a label string and a second byte array on top of
 * BaseRecord, and gives them value equality and a hash in declared order.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.util.refs.ArrayUtil;
import app.text.StringUtils;
import app.text.SystemArray;

public class ByteArrayRecord extends BaseRecord  {
       public long valueOne;
       public long valueTwo;
       public long valueThree;
       public long valueFour;
       public byte[] dataBytes;
       public String label;
       public byte[] extraBytes;
  
    public ByteArrayRecord(RecordHeader other)   {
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
        ByteArrayRecord some = (ByteArrayRecord)other;
        // The label goes through StringUtils.equalsNullSafe instead of a direct equals call, so a
        // null label is never dereferenced here; both byte arrays use arraysEqual.
        return super.equalsFields(some) && valueOne == some.valueOne && valueTwo == some.valueTwo && valueThree == some.valueThree && valueFour == some.valueFour && app.chart2.ArrayUtil.arraysEqual(dataBytes, some.dataBytes) && StringUtils.equalsNullSafe(label, some.label) && app.chart2.ArrayUtil.arraysEqual(extraBytes, some.extraBytes);
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^(int) valueOne;
        hash = hash * 397 ^(int) valueTwo;
        hash = hash * 397 ^(int) valueThree;
        hash = hash * 397 ^(int) valueFour;
        hash = hash * 397 ^ (dataBytes != null ? SystemArray.wrap(dataBytes).hashCode() : 0 );
        // A null label adds 0; otherwise String.hashCode depends only on the characters, so equal
        // labels give equal terms.
        hash = hash * 397 ^ (label != null ? label.hashCode() : 0 );
        hash = hash * 397 ^ (extraBytes != null ? SystemArray.wrap(extraBytes).hashCode() : 0 );

        return hash;
    }
}
