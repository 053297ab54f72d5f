/*
 * Parses a fixed 10-byte header from the start of a byte array. Byte 0 is a version that must be
 * 3. Bytes 4 to 6 and 7 to 9 form two 24-bit offsets, most significant byte first. The constructor
 * rejects the data unless the second offset is no greater than the third and the third is no
 * greater than the array length.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

public class BlockHeader
{
    public byte version;
    public int secondOffset;
    public int thirdOffset;

    /**
     * The array must hold at least 10 bytes, otherwise indexing throws before any of the checks
     * run.
     */
    public BlockHeader(byte[] data)
    {
        super();

        version = data[0];
        int temp = ObjectConverter.toInt32(Byte.valueOf(version), 6);
        int temp2 = ObjectConverter.toInt32(Byte.valueOf((byte)3), 6);
        if (temp != temp2)
        {
            throw new InvalidOperationException("Version number must be 3. Maybe data is corrupted");
        }

        ObjectConverter.toInt32(data[1], 6);
        ObjectConverter.toInt32(data[2], 6);
        ObjectConverter.toInt32(data[3], 6);
        // Builds a 24-bit value from three bytes with the first byte highest; if the conversions
        // give 0, 1 and 2, the result is (0<<16)|(1<<8)|2 = 258.
        this.secondOffset = (ObjectConverter.toInt32(data[4], 6) << 16) | (ObjectConverter.toInt32(data[5], 6) << 8) | ObjectConverter.toInt32(data[6], 6);
        this.thirdOffset = (ObjectConverter.toInt32(data[7], 6) << 16) | (ObjectConverter.toInt32(data[8], 6) << 8) | ObjectConverter.toInt32(data[9], 6);

        // The offsets must be in non-decreasing order; equal offsets are accepted.
        if (this.secondOffset > this.thirdOffset)
        {
            throw new InvalidOperationException("Offset of second block is more than offset of third block. Maybe data is corrupted");
        }

        // An offset equal to data.length is allowed, so the third block may be empty and end
        // exactly at the array's end.
        if (this.thirdOffset > data.length)
        {
            throw new InvalidOperationException("Offset of third block is more total file length. Maybe data is corrupted");
        }
    }
}
