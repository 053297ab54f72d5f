package app.tags.values;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.registry.ObjectConverter;
import app.core.graphics.drawing.binary.ArrayStream;
import f.g.b.yf0.tiffimage.IfdEntry;
import f.g.b.yf0.tiffimage.Rational;
import app.text.SystemArray;

/**
 * Array of Rational
 */
public final class URationalArray extends ArrayValueBase{
    /**
     * Array of Rational
     */
    public Rational[] values;

    /** 
     Updates target tag's field values from current tag's field values.
     
     @param target
         Target tag.
    */
    @Override 
    public void copyTagTo(IfdEntry target)
    {
        URationalArray clone = (URationalArray) target;

        Rational[] rational_1 = null;

        if (values != null)
        {
            rational_1 = new Rational[values.length];
            for (long i_2 = 0L; ObjectConverter.toUInt32(i_2, 10) < values.length; i_2 += 1L)
            {
                rational_1[(int) i_2] = values[(int) i_2];
            }
        }
        clone.values =  rational_1;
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

        Rational[] rationals = values;
        if (rationals == null || rationals.length == 0)
        {
            rationals = new Rational[] { new Rational() };
        }

        for (int i_3 = 0; i_3 < rationals.length; ++i_3)
        {
            Rational rational = rationals[i_3];

            byte[] dataBytes_4 = new byte[4];

            dataStream.encodeLongs(new long[]  { rational.numerator }, dataBytes_4);

            byte[] dataBytes_5 = new byte[4];
            dataStream.encodeLongs(new long[] { rational.denominator }, dataBytes_5);

            dataStream.write(dataBytes_4);
            dataStream.write(dataBytes_5);
        }

        long count_2 = ObjectConverter.toUInt32((ObjectConverter.toUInt32(ObjectConverter.toUInt32(rationals.length, 9), 10)
                * 8L), 10);

        return count_2;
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
        long arrayOffset_2 = ObjectConverter.toInt64(dataStream.readInt64(), 10);

        dataStream.seek(arrayOffset_2, 0);

        // count is treated as an unsigned 32-bit value
        long elementCount_3 = valueCount & 0xffffffffL;
        long byteCount_3 = 8L * elementCount_3;
        byte[] arrayBytes_4 = dataStream.readBytesChunked(byteCount_3);

        if (arrayBytes_4 != null && arrayBytes_4.length == byteCount_3)
        {
           long[] valuesArray_5 = dataStream.decodeInt64s(arrayBytes_4);

            Rational[] rationals_5 = new Rational[(int) elementCount_3];

            for (int i_6 = 0; i_6 < elementCount_3; ++i_6)
            {
                rationals_5[i_6] = new Rational(valuesArray_5[i_6 * 2],
                    valuesArray_5[(i_6 * 2) + 1]);
            }

            values = rationals_5;
        }
        else
        {
            values = null;
        }
    }

    /** 
     Copies current tag.
     
     @return
     Clone of the current tag.
    */
    @Override
    public IfdEntry copy()
    {
        return new URationalArray(getTag());
    }
    
    public URationalArray(int tag){
    	super(tag);
    }

    /** 
     Returns a type of tag value.
    */
    @Override
    public int getType()
    {
        return 5;
    }

    @Override
    public void writeInline(ArrayStream dataStream)
    {
        throw new NotImplementedException("The tag value cannot fit 4 bytes.");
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
        return 8L;
    }

    /** 
     Value of a tag.
    */
    @Override
    public Object getValue()
    {
        return values;
    }

}
