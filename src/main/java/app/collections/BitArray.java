package app.collections;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.text.ChartElement;
import app.text.SystemArray;

import java.util.Iterator;

/**
 * Manages a compact array of bit values, which are represented as Booleans, where true indicates that the bit is on (1)
 * and false indicates the bit is off (0).
 */
public final class BitArray implements Collection2, ChartElement {
    /**
     * Packed storage: bit i lives in word i >> 5 at position i & 31, so index 37 is bit 5 of word
     * 1.
     */
    public int[] bits;

    /**
     * Logical bit count. The last word may have unused high bits beyond it.
     */
    public int length;

    /**
     * Bumped by every set call so that enumerators can detect changes made while they iterate.
     */
    public int version = 0;

    /**
     * Initializes a new instance of the BitArray class that can hold the specified number of bit values, which are
     * initially set to false or true.
     *
     * @param length       The number of bit values in the new BitArray.
     * @param defaultValue The Boolean value to assign to each bit.
     */
    public BitArray( int length , boolean defaultValue ) {
        // A zero length is allowed and gives an empty word array. For example, length 33 needs 2
        // words.
        if ( length < 0 )
            throw new ArgumentOutOfRangeException( "length" );

        this.length = length;

        // (length + 31)/32
        bits = new int[ ( length + ( 32 - 1 ) ) / 32 ];

        // Filling whole words also sets the unused tail bits past length; get and set never reach
        // them.
        if ( defaultValue )
            for ( int i = 0; i < bits.length; ++i )
                bits[ i ] = 0xffffffff;
    }

    /**
     * Gets the value of the bit at a specific position in the BitArray.
     *
     * @param index The zero-based index of the value to get.
     * @return The value of the bit at position index.
     */
    public boolean get( int index ) {
        if ( ( index < 0 ) || ( index >= length ) )
            throw new ArgumentOutOfRangeException();
        // Only the one bit at index is masked out of its word; the rest of the word is ignored.
        return ( ( bits[ index >> 5 ] & ( 1 << ( index & 31 ) ) ) != 0 );
    }

    @Override
    public Iterator iterator() {
        return new BitArrayEnumerator( this );
    }

    /**
     * Sets the bit at a specific position in the BitArray to the specified value.
     *
     * @param index The zero-based index of the bit to set.
     * @param value The Boolean value to assign to the bit.
     */
    public void set( int index , boolean value ) {
        if ( ( index < 0 ) || ( index >= length ) )
            throw new ArgumentOutOfRangeException();

        if ( value )
            bits[ index >> 5 ] |= ( 1 << ( index & 31 ) );
        else
            bits[ index >> 5 ] &= ~( 1 << ( index & 31 ) );
        // Invalidates any enumerator created before this change.
        version++;
    }

    /**
     * Gets the number of elements contained in the BitArray.
     */
    @Override
    public int size() {
        return length;
    }

    /**
     * Word count is recomputed from length, so exactly the source's used words are copied. The
     * version restarts at 0.
     */
    public BitArray( final BitArray bitarray ) {
        length = bitarray.length;

        // (length + 31)/32
        bits = new int[ ( length + ( 32 - 1 ) ) / 32 ];

        if ( bits.length == 1 )
            bits[ 0 ] = bitarray.bits[ 0 ];
        else
            SystemArray.copyRange( SystemArray.wrap( bitarray.bits ) , 0 , SystemArray.wrap( bits ) , 0 ,
                                   bits.length );
    }

    @Override
    public void copyTo( SystemArray array , int index ) {
        if ( array == null )
            throw new ArgumentNullException( "array" );

        if ( index < 0 )
            throw new ArgumentOutOfRangeException( "index" );

        if ( array.getRank() != 1 )
            throw new ArgumentException( "array" , "Array rank must be 1" );

        // With length 0, an index at or past the end is accepted because nothing is written.
        if ( ( index >= array.getLength() ) && ( this.length > 0 ) )
            throw new ArgumentException( "index" , "index is greater than array.Length" );

        Object arrayUnderlying = SystemArray.getUnderlying( array );

        // Boolean targets get one element per bit; byte targets get the bits packed eight to a
        // byte.
        if ( arrayUnderlying instanceof Boolean[] )
        {
            if ( array.getLength() - index < length )
                throw new ArgumentException();

            final Boolean[] booleans = (Boolean[]) arrayUnderlying;

            for ( int i = 0; i < length; ++i )
                booleans[ index + i ] = get( i );
        }
        else if ( arrayUnderlying instanceof boolean[] )
        {
            if ( array.getLength() - index < length )
                throw new ArgumentException();

            final boolean[] booleans = (boolean[]) arrayUnderlying;

            for ( int i = 0; i < length; ++i )
                booleans[ index + i ] = get( i );
        }
        else if ( arrayUnderlying instanceof Byte[] )
        {
            // Bytes needed to hold every bit, rounded up: 10 bits give 2 bytes.
            int arrayLength = ( length + 8 - 1 ) / 8;
            if ( array.getLength() - index < arrayLength )
                throw new ArgumentException();

            final Byte[] bytes = (Byte[]) arrayUnderlying;

            for ( int i = 0; i < arrayLength; ++i )
                bytes[ index + i ] = getByte( i );
        }
        else if ( arrayUnderlying instanceof byte[] )
        {
            int arrayLength = ( length + 8 - 1 ) / 8;
            if ( array.getLength() - index < arrayLength )
                throw new ArgumentException();

            final byte[] bytes = (byte[]) arrayUnderlying;

            for ( int i = 0; i < arrayLength; ++i )
                bytes[ index + i ] = getByte( i );
        }
        else
        {
            SystemArray systemArray = null;

            if ( arrayUnderlying instanceof Integer[] )
                systemArray = SystemArray.wrap( bits );
            else if ( arrayUnderlying instanceof int[] )
                systemArray = SystemArray.wrap( bits );
            else
                throw new ArgumentException( "array" , "Unsupported type" );

            int arrayLength = ( length + 32 - 1 ) / 32;

            SystemArray.copyRange( systemArray , 0 , array , index , arrayLength );
        }
    }

    @Override
    public Object cloneObject() {
        return new BitArray( this );
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    /**
     * Byte i is taken from word i / 4, lowest byte first. For example, i = 5 reads bits 8 to 15 of
     * word 1.
     */
    public final byte getByte( int i ) {
        int shift = ( i % 4 ) * 8;
        return (byte) ( ( ( 0xff << shift ) & bits[ i / 4 ] ) >> shift );
    }

    @Override
    public Enumerator getEnumerator() {
        return new BitArrayEnumerator( this );
    }

    /**
     * hasNext advances the position and caches the bit in current; next only returns that cached
     * value.
     */
    public static class BitArrayEnumerator implements Enumerator, ChartElement,
                                                      Cloneable {
        public BitArray bitArray;

        public int version;

        public int index = -1;

        public boolean current;

        @Override
        public Object clone() throws CloneNotSupportedException {
            BitArrayEnumerator clone = new BitArrayEnumerator();
            clone.bitArray = bitArray;
            clone.current = current;
            clone.index = index;
            clone.version = version;
            return clone;
        }

        public BitArrayEnumerator() {}

        public BitArrayEnumerator( BitArray bitArray ) {
            this.bitArray = bitArray;
            version = bitArray.version;
        }

        /**
         * return clone.
         */
        @Override
        public Object cloneObject() {
            try {
                return clone();
            } catch ( CloneNotSupportedException cloneNotSupportedException ) {
                throw new IllegalStateException( cloneNotSupportedException );
            }
        }

        @Override
        public boolean hasNext() {
            // Fails if the array was set after this enumerator was created.
            if ( version != bitArray.version )
                throw new InvalidOperationException();
            // Past the last bit the index is parked at length, so later next calls report the end.
            if ( index < bitArray.length - 1 ) {
                current = bitArray.get( ++index );
                return true;
            }
            else
                index = bitArray.length;
            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object next() {
            // Index -1 means hasNext has not yet been called.
            if ( index == -1 )
                throw new InvalidOperationException( "Enum not started" );
            if ( index >= bitArray.length )
                throw new InvalidOperationException( "Enum Ended" );
            return current;
        }

        @Override
        public void remove() {
            throw new NotImplementedException();
        }
    }
}
// END BitArray
