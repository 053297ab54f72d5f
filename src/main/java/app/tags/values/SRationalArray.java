package app.tags.values;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.registry.ObjectConverter;
import app.core.graphics.drawing.binary.ArrayStream;
import f.g.b.yf0.tiffimage.IfdEntry;
import f.g.b.yf0.tiffimage.IntRational;
import app.text.SystemArray;

/**
 * Array of Signed Rational
 */
public final class SRationalArray extends ArrayValueBase{
    /**
     * Array of Signed Rational
     */
    public IntRational[] values;

    /** 
     Updates target tag's field values from current tag's field values.
     
     @param target
         Target tag.
    */
    @Override 
    public void copyTagTo(IfdEntry target)
    {
    	SRationalArray clone = (SRationalArray) target;

        IntRational[] rational_1 = null;

        if (values != null)
        {
            rational_1 = new IntRational[values.length];
            for (long i_2 = 0L; ObjectConverter.toUInt32(i_2, 10) < values.length; i_2 += 1L)
            {
                rational_1[(int) i_2] = values[(int) i_2];
            }
        }

        clone.values = rational_1;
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

        IntRational[] rationals_3 = values;
        if (rationals_3 == null || rationals_3.length == 0)
        {
            rationals_3 = new IntRational[] { new IntRational() };
        }

        for (int i_4 = 0; i_4 < rationals_3.length; ++i_4)
        {
        	IntRational rational_5 = rationals_3[i_4];

            byte[] dataBytes_6 = new byte[4];
            dataStream.encodeInts(new int[] { rational_5.numerator }, dataBytes_6);
            byte[] dataBytes_7 = new byte[4];
            dataStream.encodeInts(new int[] { rational_5.denominator }, dataBytes_7);

            dataStream.write(dataBytes_6);
            dataStream.write(dataBytes_7);
        }

        long count_2 = ObjectConverter.toUInt32(ObjectConverter.toUInt32(
            ObjectConverter.toUInt32(rationals_3.length, 9), 10)
            * 8L, 10);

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
        long rationalArrayOffset_2 = ObjectConverter.toInt64(dataStream.readInt64(), 10);

        dataStream.seek(rationalArrayOffset_2, 0);
        // count is treated as an unsigned 32-bit value
        long elementCount_3 = valueCount & 0xffffffffL;
        long byteCount_3 = 8L * elementCount_3;
        byte[] rationalArrayBytes_4 = dataStream.readBytesChunked(byteCount_3);
        long readBlockSize_5 = (rationalArrayBytes_4 != null) ? rationalArrayBytes_4.length : -1L;

        if (readBlockSize_5 == byteCount_3)
        {
            int[] valuesArray_6 = dataStream.decodeInt32s(rationalArrayBytes_4);

            IntRational[] rationals_6 = new IntRational[(int) elementCount_3];
            for (int i_7 = 0; i_7 < elementCount_3; ++i_7)
            {
                rationals_6[i_7] = new IntRational(valuesArray_6[i_7 * 2],
                		valuesArray_6[(i_7 * 2) + 1]);
            }

            values = rationals_6;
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
        return new SRationalArray(getTag());
    }

    public SRationalArray(int tag){
    	super(tag);
    }

    /** 
     Returns a type of tag value.
    */
    @Override 
    public int getType()
    {
        return 10;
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
