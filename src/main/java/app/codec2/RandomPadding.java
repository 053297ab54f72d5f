package app.codec2;

import com.aspose.words.internal.zzZ5W;

import java.security.SecureRandom;

/**
 * A padder that fills the block with random bytes (zeros without a random source)
 * and stores the pad count in the last byte.
 */
public final class RandomPadding
    implements Padding
{
    public SecureRandom random = null;
    public RandomPadding()
    {
    }
    @Override
    public void init(SecureRandom random)
        throws IllegalArgumentException
    {
        this.random = random;
    }
    /**
     * add the pad bytes to the passed in block, returning the
     * number of bytes added.
     */
    @Override
    public int addPadding(
        byte[]  bis,
        int     off)
    {
        // The pad count goes in the last byte. For example, a 16-byte block with off 11 gets 5 pad
        // bytes and a final byte of 5.
        byte code = (byte)(bis.length - off);
        while (off < (bis.length-1))
        {
            // Without a random source the filler bytes are zero.
            if (this.random == null)
            {
                bis[off] = 0;
            }
            else
            {
                bis[off] = (byte)random.nextInt();
            }
            off++;
        }
        bis[off] = code;
        return code;
    }
    /**
     * return the number of pad bytes present in the block.
     */
    @Override
    public int padCount(
        byte[]  bis)
        throws zzZ5W
    {
        // The count is read unsigned. A count larger than the block is rejected as corrupt.
        int count = bis[bis.length - 1] & 0xff;
        if (count > bis.length)
        {
            throw new zzZ5W("pad block corrupted");
        }
        return count;
    }
}
