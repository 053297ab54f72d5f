package app.tags.values;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.registry.ObjectConverter;
import app.core.graphics.drawing.binary.ArrayStream;
import f.g.b.yf0.tiffimage.IfdEntry;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

/**
 * Array of signed bytes
 *
 */
public final class SByteArray extends ArrayValueBase{
    public byte[] values;
    /** 
     Updates target tag's field values from current tag's field values.
     
     @param target
         Target tag.
    */
    @Override
    public void copyTagTo(IfdEntry target)
    {
        SByteArray clone = (SByteArray) target;

        byte[] valuesCopy = null;

        if (values != null)
        {
            valuesCopy = new byte[values.length];
            System.arraycopy(values,0, valuesCopy,0,values.length);
        }

        clone.values = valuesCopy;
        target.tag = tag;
    }

    /** 
     Writes value to a data stream.
     
     @param dataStream
         Data stream.
     @return
     Number of additional bytes occupied in the data stream.
    */
    @Override
    public long writeValue(ArrayStream dataStream)
    {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }

        long count = 0L;

        if (values != null && values.length > 4)
        {
            byte[] copy = new byte[values.length];
            ValueConverter.copyArrayElements(SystemArray.wrap(values),0, SystemArray.wrap(copy),0,values.length);
            dataStream.write(copy);
            count = ObjectConverter.toUInt32(values.length, 9);
        }

        return count;
    }

    @Override
    public void writeInline(ArrayStream dataStream)
    {
        byte[] copy = new byte[values.length];
       ValueConverter.copyArrayElements(SystemArray.wrap(values),0, SystemArray.wrap(copy),0,values.length);
        dataStream.write(copy);

        dataStream.write(new byte[4 - values.length]);
    }

    /** 
     Copies current tag.
     
     @return
     Clone of the current tag.
    */
    @Override 
    public IfdEntry copy()
    {
        return new SByteArray(getTag());
    }

    /** 
     Returns a type of tag value.
    */
    @Override 
    public int getType()
    {
        return 6;
    }

    /** 
     Reads value from a data stream.
     
     @param dataStream
         Data stream.
     @param valueCount
         Number of values.
    */
    @Override 
    public void readValue(ArrayStream dataStream, long valueCount)
    {
        if (ObjectConverter.toUInt32(valueCount, 10) <= 4L)
        {
            values = dataStream.readBytesChunked(valueCount);
        }
        else
        {
            long offset = ObjectConverter.toInt64(dataStream.readInt64(), 10);
            dataStream.seek(offset, 0);
            values = dataStream.readBytesChunked(valueCount);
        }
    }
    
    public SByteArray(int tag){
    	super(tag);
    }


    /** 
     Value of a tag.
    */
    @Override
    public Object getValue()
    {
        return values;
    }

    @Override
    public SystemArray getPayload()
    {
        return SystemArray.wrap(values);
    }

    /** 
     Size in bytes of a single tag value element.
    */
    @Override
    public long getElementSize()
    {
        return 1L;
    }
}
