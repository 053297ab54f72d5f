/*
 * Extends EmfHeaderRecord with a TripleLongRecord stream and a byte array, and exposes a final
 * fieldsEqual that subclasses reuse inside their own equals.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.util.refs.ArrayUtil;
import app.font.struct.TripleLongRecord;
import app.text.SystemArray;

public class StateRecord extends EmfHeaderRecord  {
       /**
        * The initializer runs before either constructor body, so the EmfHeaderRecord constructor
        * leaves a fresh stream and a null bytes array.
        */
       public TripleLongRecord stream = new TripleLongRecord();
       public byte[] bytes;
  
    public StateRecord(StateRecord other)   {
        super(other);
        // Both assignments copy references, so the new record shares the same stream object and
        // byte array as other, and changes made through one show in the other.
        this.stream = other.stream;
        this.bytes = other.bytes;
    }

    public StateRecord(EmfHeaderRecord other)   {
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
        StateRecord some = (StateRecord)other;
        return fieldsEqual(some);
    }

    public final boolean fieldsEqual(StateRecord some)   {
        return super.equalsEmfFields(some) && objectsEqual(stream, some.stream) && app.chart2.ArrayUtil.arraysEqual(bytes, some.bytes);
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (stream != null ? stream.hashCode() : 0 );
        hash = hash * 397 ^ (bytes != null ? SystemArray.wrap(bytes).hashCode() : 0 );

        return hash;
    }
}
