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

        IntRational[] valuesCopy = null;

        if (values != null)
        {
            valuesCopy = new IntRational[values.length];
            for (long i = 0L; ObjectConverter.toUInt32(i, 10) < values.length; i += 1L)
            {
                valuesCopy[(int) i] = values[(int) i];
            }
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

        IntRational[] rationals = values;
        if (rationals == null || rationals.length == 0)
        {
            rationals = new IntRational[] { new IntRational() };
        }

        for (int i = 0; i < rationals.length; ++i)
        {
        	IntRational rational = rationals[i];

            byte[] numeratorBytes = new byte[4];
            dataStream.encodeInts(new int[] { rational.numerator }, numeratorBytes);
            byte[] denominatorBytes = new byte[4];
            dataStream.encodeInts(new int[] { rational.denominator }, denominatorBytes);

            dataStream.write(numeratorBytes);
            dataStream.write(denominatorBytes);
        }

        long count = ObjectConverter.toUInt32(ObjectConverter.toUInt32(
            ObjectConverter.toUInt32(rationals.length, 9), 10)
            * 8L, 10);

        return count;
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
        long arrayOffset = ObjectConverter.toInt64(dataStream.readInt64(), 10);

        dataStream.seek(arrayOffset, 0);
        // count is treated as an unsigned 32-bit value
        long elementCount = valueCount & 0xffffffffL;
        long byteCount = 8L * elementCount;
        byte[] arrayBytes = dataStream.readBytesChunked(byteCount);
        long readBlockSize = (arrayBytes != null) ? arrayBytes.length : -1L;

        if (readBlockSize == byteCount)
        {
            int[] valuesArray = dataStream.decodeInt32s(arrayBytes);

            IntRational[] rationals = new IntRational[(int) elementCount];
            for (int i = 0; i < elementCount; ++i)
            {
                rationals[i] = new IntRational(valuesArray[i * 2],
                		valuesArray[(i * 2) + 1]);
            }

            values = rationals;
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
