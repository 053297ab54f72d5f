/*
 * Growable set of bit positions stored in 64-bit words, where bit n lives in word n>>6 at position
 * n&63. set and or enlarge the word array when needed, while get and clearBit treat positions past
 * the end as clear. Because of this, arrays of different lengths can hold the same set, and equals
 * and hashCode compare by content, ignoring trailing zero words.
 */
package pdf.core;

public class BitArray implements Cloneable
{

    /**
     * The long[] constructor stores the caller's array as is, so later writes through either
     * reference affect this set.
     */
    public long[] words;

    public void set(int nbit)
    {
        // For example, bit 70 is in word 1 at position 6. A negative nbit gives a negative word
        // index, and the array access then throws.
        int word = nbit >> 6;

        if (word >= words.length)
        {
            // Grows to the larger of double the length or just enough to hold the word. For
            // example, one word and bit 200 (word 3) give max(2, 4) = 4 words.
            long[] newWords = new long[Math.max(words.length << 1, word + 1)];
            System.arraycopy(words, 0, newWords, 0, words.length);
            this.words = newWords;
        }
        words[word] |= bitMask(nbit);
    }


    public void or(BitArray bits)
    {
        // A null argument adds nothing.
        if (bits == null) return;

        // Grows only up to the other array's length, so afterwards the loop below covers all of
        // the other set's words.
        if (bits.words.length > words.length)
        {
            long[] newWords = new long[bits.words.length];
            System.arraycopy(words, 0, newWords, 0, Math.min(newWords.length, words.length));
            this.words = newWords;
        }

        for (int word = Math.min(words.length, bits.words.length) - 1; word >= 0; --word)
        {
            words[word] |= bits.words[word];
        }
    }


    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        boolean started = false;

        buffer.append('{');

        // Scans every position up to the capacity, so the cost follows the array length rather
        // than the number of set bits. For example, bits 1 and 70 print as {1,70}.
        for (int nbit = 0; nbit < (words.length << 6); ++nbit)
        {
            if (get(nbit))
            {
                if (nbit > 0 && started) buffer.append(",");

                buffer.append(nbit);

                started = true;
            }
        }

        buffer.append('}');

        return buffer.toString();
    }

    public BitArray()
    {
        this(64);
    }

    public BitArray(int capacity)
    {
        // Rounds the capacity up to whole words: 64 gives 1 word and 65 gives 2. A capacity of 0
        // gives (-1 >> 6) + 1 = 0 words, and the first set then grows the array.
        words = new long[((capacity - 1) >> 6) + 1];
    }

    public BitArray(long[] words)
    {
        this.words = words;
    }

    public static final long bitMask(int nbit)
    {
        // Only the low six bits of nbit choose the bit within its word.
        return (long)1 << (nbit & 0x3F);
    }

    public static BitArray withBit(int nbit)
    {
        // Sized to hold exactly this bit, so set does not need to grow the array.
        BitArray bits = new BitArray(nbit + 1);
        bits.set(nbit);
        return bits;
    }

    public static BitArray withBits(int nbit1, int nbit2)
    {
        BitArray bits = new BitArray(Math.max(nbit1, nbit2) + 1);
        bits.set(nbit1);
        bits.set(nbit2);
        return bits;
    }

    @Override
    public Object clone()
    {
        try
        {
            // Gives the clone its own copy of words, so changes to either object do not reach the
            // other.
            BitArray clone = (BitArray)super.clone();
            clone.words = new long[words.length];
            System.arraycopy(words, 0, clone.words, 0, words.length);
            return clone;
        }
        catch (CloneNotSupportedException ex)
        {
            // This class implements Cloneable, so super.clone does not throw here.
            throw new InternalError();
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null || !(obj instanceof BitArray)) return false;

        BitArray bits2 = (BitArray)obj;

        // Compares the shared words first, then requires every extra word in the longer array to
        // be zero.
        int commonWords = Math.min(words.length, bits2.words.length);

        for (int word = 0; word < commonWords; ++word)
        {
            if (words[word] != bits2.words[word])
                return false;
        }

        if (words.length > commonWords)
        {
            for (int word = commonWords; word < words.length; ++word)
            {
                if (words[word] != 0)
                    return false;
            }
        }
        else if (bits2.words.length > commonWords)
        {
            for (int word = commonWords; word < bits2.words.length; ++word)
            {
                if (bits2.words[word] != 0)
                    return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        // Zero words add nothing, so sets that are equal despite different array lengths hash alike.
        long h = 1234;
        // Each word is multiplied by its 1-based position before the XOR, so the same bits in
        // different words hash differently.
        for (int word = words.length - 1; word >= 0; --word)
            h ^= words[word] * (word + 1);
        // Folds the high 32 bits into the low 32 bits before narrowing to int.
        return (int)((h >> 32) ^ h);
    }

    public boolean get(int nbit)
    {
        // A negative position reads as clear instead of throwing.
        if (nbit < 0) return false;

        int word = nbit >> 6;
        return (word < words.length) && (words[word] & bitMask(nbit)) != 0;
    }

    public void clearBit(int nbit)
    {
        int word = nbit >> 6;
        // Bits past the end are already clear, so the array is not grown.
        if (word < words.length)
            words[word] &= ~bitMask(nbit);
    }

}
