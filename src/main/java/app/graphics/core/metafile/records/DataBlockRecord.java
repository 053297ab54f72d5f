/*
 * Adds a long value and a byte array to an AbstractIntRecord, with equality and hashing over the
 * inherited state plus these two fields.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.util.refs.ArrayUtil;
import app.text.SystemArray;

public class DataBlockRecord extends AbstractIntRecord  {
       public long value;
       public byte[] bytes;
  
    public DataBlockRecord(RecordHeader other)   {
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
        DataBlockRecord some = (DataBlockRecord)other;
        // Inherited fields go through fieldsEqual, then value, then the byte array through
        // ArrayUtil rather than by reference.
        return super.fieldsEqual(some) && value == some.value && app.chart2.ArrayUtil.arraysEqual(bytes, some.bytes);
    }

    public int hashCode() {
        int hash = super.hashCode();
        // Casting value to int drops its high 32 bits: a value of 0x100000007 hashes like 7 but
        // still fails equals against it.
        hash = hash * 397 ^(int) value;
        // The array's hash comes from SystemArray.wrap, the same route the other records in this
        // package use for their arrays.
        hash = hash * 397 ^ (bytes != null ? SystemArray.wrap(bytes).hashCode() : 0 );

        return hash;
    }
}
