/*
 * Decodes one LZW-compressed image strip into a caller-supplied byte array, then optionally undoes
 * horizontal differencing. decode reads the whole strip from the inherited file position, pulls
 * codes with readCode, rebuilds the string table with initTable on start and on each clear code,
 * and appends decoded bytes through writeBytes. The bit buffer, table and positions are shared
 * fields reset on each decode call, so one instance must not decode two strips at once.
 */
package app.codec2;

import java.io.IOException;

public final class LzwDecoder
    extends Decompressor
{
    /**
     * Indexed by codeBits − 9 to keep the low 9 to 12 bits of a code.
     */
    public static final int[] CODE_MASKS = new int[] { 0x1ff, 0x3ff, 0x7ff, 0xfff };
    public int codeBits = 9;

    public byte[] stream;
    public int streamPos;
    public byte[] output;
    public int outputPos;
    public int bitBuf = 0;
    public int bitCount = 0;
    /**
     * Entries 0 to 255 are single bytes. Codes 256 (clear) and 257 (end) are reserved, so new
     * entries start at 258, and the code width drops back to 9.
     */
    public final void initTable()
    {
        table = new byte[4096][];
        for (int i = 0; i < 256; i++)
        {
            table[i] = new byte[1];
            table[i][0] = (byte)i;
        }

        entries = 258;
        codeBits = 9;
    }
    /**
     * 4096 slots, the most that 12-bit codes can address.
     */
    public byte[][] table;
    public int entries;

    @Override
    public final void decode(byte[] raw, int rawOffset, int width, int rows)
        throws Exception
    {
        // Reads the whole strip, stripByteCount bytes from stripOffset, into memory before
        // decoding.
        file.seek(stripOffset);
        byte[] bytes = new byte[stripByteCount];
        input.readFully(bytes);
        if (bytes[0] == 0 && bytes[1] == 1)
        {
            throw new IOException("TIFF 5.0-style LZW compression is not supported!");
        }

        this.stream = bytes;
        this.output = raw;

        this.streamPos = 0;
        this.outputPos = rawOffset;
        // Leftover bits from an earlier strip must not leak into this one.
        bitBuf = 0;
        bitCount = 0;

        int code;
        int oldCode = 0;
        initTable();
        // Ends on code 257, which readCode also returns when the input runs out.
        while (((code = readCode()) != 257))
        {
            if (code == 256)
            {
                initTable();
                code = readCode();
                if (code == 257)
                {
                    break;
                }

                // After a clear, only a single-byte code is valid, and it seeds oldCode.
                if (code >= 256)
                {
                    throw new IOException("Invalid LZW code " + code + " after clear code!");
                }

                writeBytes(table[code]);
                oldCode = code;
            }
            else
            {
                // Known code: output its string, then add oldCode's string plus this string's
                // first byte as a new entry.
                if (code < entries)
                {
                    byte[] data = table[code];
                    if (data == null)
                    {
                        throw new IOException("Invalid LZW code " + code + "!");
                    }

                    writeBytes(data);
                    byte[] aOld = table[oldCode];
                    byte c = data[0];
                    byte[] aNew = new byte[aOld.length + 1];
                    System.arraycopy(aOld, 0, aNew, 0, aOld.length);
                    aNew[aNew.length - 1] = c;
                    if (entries >= table.length)
                    {
                        throw new IOException("LZW code table overflow!");
                    }

                    table[entries++] = aNew;
                    // The width grows one entry early, at 511, 1023 and 2047 rather than 512, 1024
                    // and 2048, so the next code is read with the new width.
                    if (entries == 511)
                    {
                        codeBits = 10;
                    }
                    else if (entries == 1023)
                    {
                        codeBits = 11;
                    }
                    else if (entries == 2047)
                    {
                        codeBits = 12;
                    }
                }
                else
                {
                    // A code equal to entries is not in the table yet. Its string is oldCode's
                    // string plus that string's first byte, and it is output and stored. Anything
                    // larger is invalid.
                    if (code > entries || entries >= table.length)
                    {
                        throw new IOException("Invalid LZW code " + code + "!");
                    }

                    byte[] aO = table[oldCode];
                    byte c = aO[0];
                    byte[] aNew = new byte[aO.length + 1];
                    System.arraycopy(aO, 0, aNew, 0, aO.length);
                    aNew[aNew.length - 1] = c;
                    writeBytes(aNew);
                    table[entries++] = aNew;
                    if (entries == 511)
                    {
                        codeBits = 10;
                    }
                    else if (entries == 1023)
                    {
                        codeBits = 11;
                    }
                    else if (entries == 2047)
                    {
                        codeBits = 12;
                    }
                }

                oldCode = code;
            }
        }

        // Horizontal differencing predictor.
        if (this.predictor == 2)
        {
            for (int i = 0; i < this.imageRows; i++)
            {
                // Per row, each byte from the second pixel on adds the byte samplesPerPixel
                // earlier, wrapping mod 256. For example, with 3 samples and width 4, row 1 starts
                // at p = 15 + rawOffset and runs 9 bytes. Bounds come from imageRows and
                // imageWidth, not from the rows and width arguments.
                for (int j = this.samplesPerPixel, p = (this.imageWidth * i + 1) * this.samplesPerPixel + rawOffset;
                     j < (this.imageWidth * this.samplesPerPixel); j++, p++)
                {
                    output[p] += output[p - this.samplesPerPixel];
                }
            }

        }
    }

    /**
     * Bytes past the end of output are dropped silently rather than raising an error.
     */
    public final void writeBytes(byte[] bytes)
    {
        if (outputPos < output.length)
        {
            int n = Math.min(bytes.length, output.length - outputPos);
            for (int i = 0; i < n; i++)
            {
                output[outputPos++] = bytes[i];
            }
        }
    }

    /**
     * Reads most-significant bit first, one or two bytes per code. For example, at 12 bits with an
     * empty buffer it reads 16 bits, returns the top 12 and keeps 4, and the next call then needs
     * only one byte. Older high bits shift out of the int and are cut off by the mask.
     */
    public final int readCode()
    {
        try
        {
            bitBuf = (bitBuf << 8) | (stream[streamPos++] & 255);
            bitCount += 8;
            if (bitCount < codeBits)
            {
                bitBuf = (bitBuf << 8) | (stream[streamPos++] & 255);
                bitCount += 8;
            }

            int code = (bitBuf >> (bitCount - codeBits)) & CODE_MASKS[codeBits - 9];
            bitCount -= codeBits;
            return code;
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            // Running off the end of the stream acts as the end code.
            return 257;
        }
    }
}
