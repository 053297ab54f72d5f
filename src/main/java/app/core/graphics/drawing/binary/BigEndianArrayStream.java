/*
 * Overrides every encoder and decoder of ArrayStream, so the inherited read and write methods use
 * this class's byte layout unchanged. The 16-bit, 32-bit and four-byte long encoders put the most
 * significant byte first. The float and double encoders and decoders reverse the byte order that
 * ValueConverter produces or consumes. No state is added; strict handling and buffering come from
 * ArrayStream.
 */
package app.core.graphics.drawing.binary;

import app.arrays.BitUtil;
import app.io2.ByteStream;
import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public final class BigEndianArrayStream extends ArrayStream
{
    public BigEndianArrayStream( ByteStream stream )
    {
        super( stream );
    }

    @Override
    public short[] decodeShorts( byte[] data )
    {
        final short[] output = new short [ data.length / 2 ];
        for ( int index = 0; index < ( data.length / 2 ); index++ )
            output[ index ] = ( short ) BitUtil.readBits( data, index * 16, 2, false );
        return output;
    }

    @Override
    public int[] decodeInt16s( byte[] data )
    {
        final int[] output = new int [ data.length / 2 ];
        for ( int index = 0; index < ( data.length / 2 ); index++ )
            output[ index ] = ( short ) BitUtil.readBits( data, index * 16, 2, false ) & 0xFFFF;
        return output;
    }

    @Override
    public int[] decodeInt32s( byte[] data )
    {
        int[] output = new int [ data.length / 4 ];
        for ( int index = 0; index < ( data.length / 4 ); index++ )
            output[ index ] = BitUtil.readInt( data, index * 32, false );
        return output;
    }

    @Override
    public long[] decodeInt64s( byte[] data )
    {
        final long[] output = new long [ data.length / 4 ];
        for ( int index = 0; index < ( data.length / 4 ); index++ )
            output[ index ] = BitUtil.readInt( data, index * 32, false ) & 0xffffffffL;
        return output;
    }

    @Override
    public void encodeShorts( short[] data, byte[] output )
    {
        for ( int index = 0; index < data.length; index++ )
        {
            final int position = index * 2;
            // The short is widened to int for the shift, and the byte cast keeps only the low 8
            // bits, so e.g. 0x1234 is written as 0x12 then 0x34.
            output[ position + 0 ] = ( byte ) ( data[ index ] >>> 8 );
            output[ position + 1 ] = ( byte ) data[ index ];
        }
    }

    @Override
    public void encodeInt16s( int[] data, byte[] output )
    {
        for ( int index = 0; index < data.length; index++ )
        {
            // Only the low 16 bits are kept, e.g. 0x12345 is written as 0x23, 0x45.
            final int value = data[ index ] & 0xFFFF;
            final int position = index * 2;
            output[ position + 0 ] = ( byte ) ( value >>> 8 );
            output[ position + 1 ] = ( byte ) value;
        }
    }

    @Override
    public void encodeInts( int[] data, byte[] output )
    {
        for ( int index = 0; index < data.length; index++ )
        {
            final int value = data[ index ];
            // Each int takes four bytes at bit offset index*32, so output needs 4 * data.length
            // bytes.
            BitUtil.writeBits( value, output, index * 32, 4, false );
        }
    }

    @Override
    public void encodeLongs( long[] data, byte[] output )
    {
        for ( int index = 0; index < data.length; index++ )
        {
            // Only the low 32 bits survive; e.g. 0x100000001 is written as 00 00 00 01.
            final long value = data[ index ] & 0xFFFFFFFFL;
            final int position = index * 4;
            output[ position + 0 ] = ( byte ) ( ( value >> 24 ) & 0xFF );
            output[ position + 1 ] = ( byte ) ( ( value >> 16 ) & 0xFF );
            output[ position + 2 ] = ( byte ) ( ( value >> 8 ) & 0xFF );
            output[ position + 3 ] = ( byte ) ( value & 0xFF );
        }
    }

    @Override
    public float[] decodeFloats( byte[] input )
    {
        final byte[] temp = new byte [ 4 ];
        final float[] output = new float [ input.length / 4 ];
        for ( int index = 0; index < ( input.length / 4 ); index++ )
        {
            final int position = index * 4;
            // Checks that the whole four-byte window lies inside input before it is read.
            if ( ( position < 0 ) || ( ( position + temp.length ) > input.length ) )
                throw new ArgumentOutOfRangeException( "index",
                                "The index falls outside the bytes array." );

            // temp is reused for each element and holds the four input bytes in reverse order
            // before readFloatBigEndian decodes it.
            temp[ 0 ] = input[ position + 3 ];
            temp[ 1 ] = input[ position + 2 ];
            temp[ 2 ] = input[ position + 1 ];
            temp[ 3 ] = input[ 0 + position ];

            output[ index ] = ValueConverter.readFloatBigEndian( temp, 0 );
        }

        return output;
    }

    @Override
    public double[] decodeDoubles( byte[] input )
    {
        final byte[] temp = new byte [ 8 ];
        final double[] output = new double [ input.length / 8 ];
        for ( int index = 0; index < ( input.length / 8 ); index++ )
        {
            final int position = index * 8;
            if ( ( position < 0 ) || ( ( position + 4 ) > input.length ) )
                throw new ArgumentOutOfRangeException( "index",
                                "The index falls outside the bytes array." );

            // The eight input bytes go into temp in reverse order, and BitUtil.readLong reads them
            // with its big-endian flag set.
            temp[ 0 ] = input[ position + 7 ];
            temp[ 1 ] = input[ position + 6 ];
            temp[ 2 ] = input[ position + 5 ];
            temp[ 3 ] = input[ position + 4 ];
            temp[ 4 ] = input[ position + 3 ];
            temp[ 5 ] = input[ position + 2 ];
            temp[ 6 ] = input[ position + 1 ];
            temp[ 7 ] = input[ 0 + position ];

            output[ index ] =
                    Double.longBitsToDouble( BitUtil.readLong( temp, 0, /* bigendian */ true ) );
        }

        return output;
    }

    @Override
    public void encodeFloats( float[] data, byte[] output )
    {
        for ( int index = 0; index < data.length; index++ )
        {
            final int position = index * 4;
            final float value = data[ index ];
            final byte[] bytes = ValueConverter.floatToBytes( value );
            // Bytes are written in the reverse of the order floatToBytes returns.
            output[ position + 0 ] = bytes[ 3 ];
            output[ position + 1 ] = bytes[ 2 ];
            output[ position + 2 ] = bytes[ 1 ];
            output[ position + 3 ] = bytes[ 0 ];
        }
    }

    @Override
    public void encodeDoubles( double[] data, byte[] output )
    {
        for ( int index = 0; index < data.length; index++ )
        {
            final int position = index * 8;
            final double value = data[ index ];
            final byte[] bytes = ValueConverter.doubleToBytes( value );
            // Same reversal for the eight bytes doubleToBytes returns.
            output[ position + 0 ] = bytes[ 7 ];
            output[ position + 1 ] = bytes[ 6 ];
            output[ position + 2 ] = bytes[ 5 ];
            output[ position + 3 ] = bytes[ 4 ];
            output[ position + 4 ] = bytes[ 3 ];
            output[ position + 5 ] = bytes[ 2 ];
            output[ position + 6 ] = bytes[ 1 ];
            output[ position + 7 ] = bytes[ 0 ];
        }
    }
}
