/*
 * Encodes chars into a byte stream that announces its two-byte set once with a four-byte header,
 * then switches between single bytes and two-byte pairs with SO (14) and SI (15). shiftedIn and
 * headerPending carry over between getBytes calls. A flush shifts back in and re-arms the header
 * for the next output. getCharCount measures the output on a scratch buffer and restores both
 * flags, and reset re-arms both.
 */
package app.charset;

import app.encoding.Encoder;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class Iso2022KrEncoder extends Encoder {

    /**
     * True means the stream is in single-byte state, where the next two-byte char needs SO and a
     * one-byte char needs nothing extra.
     */
    public boolean shiftedIn;
    /**
     * Stays true until the first two-byte char after construction, a reset or a flush writes the
     * header. One-byte chars leave it untouched.
     */
    public boolean headerPending;
    public CodePageTable table = CodePageTable.iso2022Kr;

    public Iso2022KrEncoder() {
        this.shiftedIn = true;
        this.headerPending = true;
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        if (chars == null)
            throw new com.aspose.slides.exceptions.ArgumentNullException("chars");
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException("charIndex");
        if (charCount < 0 || charCount > chars.length - charIndex)
            throw new ArgumentOutOfRangeException("charCount");
        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException("byteIndex");

        int count = charIndex + charCount;
        int index2 = byteIndex;

        while (charIndex < count)
        {
            char ch = chars[charIndex];
            byte bl = table.charToByteTable[ch * 2];
            byte br = table.charToByteTable[ch * 2 + 1];
            byte[] oct;

            // A zero first byte in the table marks a single-byte mapping. Only the second byte is
            // then written.
            if (bl != 0)
                oct = new byte[] { bl, br };
            else
                oct = new byte[] { br };

            if (oct.length == 2)
            {
                if (shiftedIn)
                {
                    // The header is written only right before an SO. For example, a fresh encoder
                    // given one two-byte char writes 4 header bytes, 1 SO and 2 data bytes, then 1
                    // SI on flush, for 8 in all.
                    if (headerPending)
                    {
                        bytes[index2++] = 27;
                        bytes[index2++] = 36;
                        bytes[index2++] = 41;
                        bytes[index2++] = 67;
                        headerPending = false;
                    }
                    bytes[index2++] = 14;
                    shiftedIn = false;
                }
                bytes[index2++] = oct[0];
                bytes[index2++] = oct[1];
            }
            else
            {
                if (!shiftedIn)
                {
                    bytes[index2++] = 15;
                    shiftedIn = true;
                }
                bytes[index2++] = oct[0];
            }
            charIndex++;
        }

        if (flush)
        {
            // Re-arming the header means the output of the next call, if it contains a two-byte
            // char, begins with the header again.
            headerPending = true;
            if (!shiftedIn)
            {
                bytes[index2++] = 15;
                shiftedIn = true;
            }
        }
        return index2 - byteIndex;
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public int getCharCount(char[] chars, int charIndex, int charCount, boolean flush) {
        // Encodes into a scratch buffer sized 3 bytes per char plus 8, e.g. 10 chars need 38. It
        // returns the byte count, and the shift and header state are restored afterwards.
        boolean savedShiftedIn = shiftedIn;
        boolean savedHeaderPending = headerPending;
        int result = getBytes(chars, charIndex, charCount, new byte[charCount*3 + 8], 0, flush);
        shiftedIn = savedShiftedIn;
        headerPending = savedHeaderPending;
        return result;
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void reset()
    {
        super.reset();

        // Both flags return to their constructor values, so the next two-byte char is again
        // preceded by the header and an SO.
        this.headerPending = true;
        this.shiftedIn = true;
    }
}
