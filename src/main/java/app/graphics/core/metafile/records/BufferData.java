/*
 * Groups three typed arrays and a raw byte array into one value, with equality and hashing over
 * all four. Unlike the record classes it has no base class and only the default constructor.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.util.refs.ArrayUtil;
import app.font.struct.Extent;
import app.font.struct.FileTimes;
import app.font.struct.FontDimensions;
import app.text.SystemArray;

public class BufferData  {
       public FontDimensions[] entries;
       public Extent[] items;
       public FileTimes[] records;
       public byte[] data;
  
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
        BufferData some = (BufferData)other;
        // The object arrays use arrayEquals and the byte array uses arraysEqual; the order of the
        // checks only decides how soon a mismatch ends evaluation.
        return app.chart2.ArrayUtil.arrayEquals(entries, some.entries) && app.chart2.ArrayUtil.arrayEquals(items, some.items) && app.chart2.ArrayUtil.arrayEquals(records, some.records) && app.chart2.ArrayUtil.arraysEqual(data, some.data);
    }

    public int hashCode() {
        // Starts from 0 because there is no superclass hash to build on; a null array contributes
        // 0 in the position where its hash would otherwise go.
        int hash = 0;
        hash = hash * 397 ^ (entries != null ? SystemArray.wrap(entries).hashCode() : 0 );
        hash = hash * 397 ^ (items != null ? SystemArray.wrap(items).hashCode() : 0 );
        hash = hash * 397 ^ (records != null ? SystemArray.wrap(records).hashCode() : 0 );
        hash = hash * 397 ^ (data != null ? SystemArray.wrap(data).hashCode() : 0 );

        return hash;
    }
}
