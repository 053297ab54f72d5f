package app.hatch;

import app.io2.ByteStream;

/**
 * State of the CCITT fax encoder (ITU-T T.4 one- and two-dimensional coding, T.6 Group 4) that
 * PngFilterEncoder drives row by row. Bits are packed most significant first into a pending byte,
 * bytes gather in chunkBuffer and go to output whenever it fills. A set pixel bit is black.
 */
public class EncoderState
{
    /** 1 aligns each one-dimensional row to a byte, 2 to a 16-bit word. */
    public int mode;
    /** No RTC (six end-of-line codes) at the end of the data. */
    public boolean fast;
    /** No end-of-line code before each row. */
    public boolean flag;
    /** Group 4 (T.6) coding: every row is coded against the row above it. */
    public boolean pattern;
    public ByteStream output;
    /** The vertical resolution; above 150 a two-dimensional group holds 4 rows, else 2. */
    public float level;
    public int width;
    /** Bits per pixel, 1 for bilevel data; begin sets it. */
    public int height;
    public int format;
    /** Bit 1 asks for two-dimensional T.4 coding, bit 4 for fill bits before each end of line. */
    public int options;
    public int rowBytes;
    public int rowPixels;
    /** The reference row of two-dimensional coding. */
    public byte[] rowBuffer;
    /** Free bits left in the pending byte; 8 when nothing is pending. */
    public int bitRemaining;
    /** The pending byte. */
    public int chunkSize;
    /** 0 while the next row starts a two-dimensional group (coded alone), 1 inside it. */
    public int position;
    public int largeLimit;
    public int runLength;
    public byte[] chunkBuffer;
    public int outBufCapacity;
    public int outPos;
    /** Bytes of chunkBuffer already handed to output. */
    public int outMark;
    public byte[] input;
    public int inputOffset;

    /** Sets the encoder up for a CCITT format: one bit per pixel, plain T.4 options. */
    public void begin()
    {
        height = 1;
        options = 0;
    }

    public boolean isCompressed()
    {
        return (options & 1) != 0;
    }

    /** Writes the low length bits of code, most significant first. */
    public void writeEntry(int code, int length)
    {
        while (length > bitRemaining)
        {
            chunkSize |= code >> (length - bitRemaining);
            length -= bitRemaining;
            flush();
        }
        chunkSize |= (code & ((1 << length) - 1)) << (bitRemaining - length);
        bitRemaining -= length;
        if (bitRemaining == 0)
            flush();
    }

    /** Puts the pending byte (its unused bits zero) into the buffer. */
    public void flush()
    {
        if (outPos >= outBufCapacity)
        {
            output.write(chunkBuffer, 0, outPos);
            outPos = 0;
            outMark = 0;
        }
        chunkBuffer[outPos++] = (byte) chunkSize;
        chunkSize = 0;
        bitRemaining = 8;
    }

    /** Codes the current input row alone (modified Huffman runs), then aligns it as mode asks. */
    public void encodeRow()
    {
        int bits = rowPixels;
        int bs = 0;
        while (true)
        {
            int span = findSpan(input, inputOffset, bs, bits, 0);
            putSpan(span, WHITE_CODES);
            bs += span;
            if (bs >= bits)
                break;
            span = findSpan(input, inputOffset, bs, bits, 1);
            putSpan(span, BLACK_CODES);
            bs += span;
            if (bs >= bits)
                break;
        }
        if (mode == 1 || mode == 2)
        {
            if (bitRemaining != 8)
                flush();
            if (mode == 2 && (outPos & 1) != 0)
                flush();
        }
    }

    /** Codes the current input row against rowBuffer with pass, horizontal and vertical modes. */
    public void encodeReferencedRow()
    {
        byte[] bp = input;
        int bo = inputOffset;
        byte[] rp = rowBuffer;
        int bits = rowPixels;
        int a0 = 0;
        int a1 = pixel(bp, bo, 0) != 0 ? 0 : findDiff(bp, bo, 0, bits, 0);
        int b1 = pixel(rp, 0, 0) != 0 ? 0 : findDiff(rp, 0, 0, bits, 0);
        while (true)
        {
            int b2 = b1 < bits ? findDiff(rp, 0, b1, bits, pixel(rp, 0, b1)) : bits;
            if (b2 >= a1)
            {
                int d = b1 - a1;
                if (d < -3 || d > 3)
                {
                    int a2 = a1 < bits ? findDiff(bp, bo, a1, bits, pixel(bp, bo, a1)) : bits;
                    writeEntry(1, 3);
                    if (a0 + a1 == 0 || pixel(bp, bo, a0) == 0)
                    {
                        putSpan(a1 - a0, WHITE_CODES);
                        putSpan(a2 - a1, BLACK_CODES);
                    }
                    else
                    {
                        putSpan(a1 - a0, BLACK_CODES);
                        putSpan(a2 - a1, WHITE_CODES);
                    }
                    a0 = a2;
                }
                else
                {
                    writeEntry(VERTICAL_CODES[d + 3], VERTICAL_LENGTHS[d + 3]);
                    a0 = a1;
                }
            }
            else
            {
                writeEntry(1, 4);
                a0 = b2;
            }
            if (a0 >= bits)
                break;
            int color = pixel(bp, bo, a0);
            a1 = findDiff(bp, bo, a0, bits, color);
            b1 = findDiff(rp, 0, a0, bits, color ^ 1);
            b1 = findDiff(rp, 0, b1, bits, color);
        }
    }

    private void putSpan(int span, int[] codes)
    {
        while (span >= 2624)
        {
            writeEntry(codes[2 * 103], codes[2 * 103 + 1]);
            span -= 2560;
        }
        if (span >= 64)
        {
            int index = 63 + (span >> 6);
            writeEntry(codes[2 * index], codes[2 * index + 1]);
            span -= (span >> 6) << 6;
        }
        writeEntry(codes[2 * span], codes[2 * span + 1]);
    }

    private static int pixel(byte[] row, int offset, int x)
    {
        return (row[offset + (x >> 3)] >> (7 - (x & 7))) & 1;
    }

    /** The first position at or after start, before end, whose pixel is not color; else end. */
    private static int findDiff(byte[] row, int offset, int start, int end, int color)
    {
        return start + findSpan(row, offset, start, end, color);
    }

    private static int findSpan(byte[] row, int offset, int start, int end, int color)
    {
        int x = start;
        while (x < end && pixel(row, offset, x) == color)
            x++;
        return x - start;
    }

    private static final int[] VERTICAL_CODES = { 0x3, 0x3, 0x3, 0x1, 0x2, 0x2, 0x2 };
    private static final int[] VERTICAL_LENGTHS = { 7, 6, 3, 1, 3, 6, 7 };

    /** Code and length pairs: runs 0 to 63, make-up runs 64 to 1728, then the shared 1792 to 2560. */
    private static final int[] WHITE_CODES = {
        0x35, 8, 0x7, 6, 0x7, 4, 0x8, 4, 0xB, 4, 0xC, 4, 0xE, 4, 0xF, 4,
        0x13, 5, 0x14, 5, 0x7, 5, 0x8, 5, 0x8, 6, 0x3, 6, 0x34, 6, 0x35, 6,
        0x2A, 6, 0x2B, 6, 0x27, 7, 0xC, 7, 0x8, 7, 0x17, 7, 0x3, 7, 0x4, 7,
        0x28, 7, 0x2B, 7, 0x13, 7, 0x24, 7, 0x18, 7, 0x2, 8, 0x3, 8, 0x1A, 8,
        0x1B, 8, 0x12, 8, 0x13, 8, 0x14, 8, 0x15, 8, 0x16, 8, 0x17, 8, 0x28, 8,
        0x29, 8, 0x2A, 8, 0x2B, 8, 0x2C, 8, 0x2D, 8, 0x4, 8, 0x5, 8, 0xA, 8,
        0xB, 8, 0x52, 8, 0x53, 8, 0x54, 8, 0x55, 8, 0x24, 8, 0x25, 8, 0x58, 8,
        0x59, 8, 0x5A, 8, 0x5B, 8, 0x4A, 8, 0x4B, 8, 0x32, 8, 0x33, 8, 0x34, 8,
        0x1B, 5, 0x12, 5, 0x17, 6, 0x37, 7, 0x36, 8, 0x37, 8, 0x64, 8, 0x65, 8,
        0x68, 8, 0x67, 8, 0xCC, 9, 0xCD, 9, 0xD2, 9, 0xD3, 9, 0xD4, 9, 0xD5, 9,
        0xD6, 9, 0xD7, 9, 0xD8, 9, 0xD9, 9, 0xDA, 9, 0xDB, 9, 0x98, 9, 0x99, 9,
        0x9A, 9, 0x18, 6, 0x9B, 9,
        0x8, 11, 0xC, 11, 0xD, 11, 0x12, 12, 0x13, 12, 0x14, 12, 0x15, 12,
        0x16, 12, 0x17, 12, 0x1C, 12, 0x1D, 12, 0x1E, 12, 0x1F, 12 };

    private static final int[] BLACK_CODES = {
        0x37, 10, 0x2, 3, 0x3, 2, 0x2, 2, 0x3, 3, 0x3, 4, 0x2, 4, 0x3, 5,
        0x5, 6, 0x4, 6, 0x4, 7, 0x5, 7, 0x7, 7, 0x4, 8, 0x7, 8, 0x18, 9,
        0x17, 10, 0x18, 10, 0x8, 10, 0x67, 11, 0x68, 11, 0x6C, 11, 0x37, 11, 0x28, 11,
        0x17, 11, 0x18, 11, 0xCA, 12, 0xCB, 12, 0xCC, 12, 0xCD, 12, 0x68, 12, 0x69, 12,
        0x6A, 12, 0x6B, 12, 0xD2, 12, 0xD3, 12, 0xD4, 12, 0xD5, 12, 0xD6, 12, 0xD7, 12,
        0x6C, 12, 0x6D, 12, 0xDA, 12, 0xDB, 12, 0x54, 12, 0x55, 12, 0x56, 12, 0x57, 12,
        0x64, 12, 0x65, 12, 0x52, 12, 0x53, 12, 0x24, 12, 0x37, 12, 0x38, 12, 0x27, 12,
        0x28, 12, 0x58, 12, 0x59, 12, 0x2B, 12, 0x2C, 12, 0x5A, 12, 0x66, 12, 0x67, 12,
        0xF, 10, 0xC8, 12, 0xC9, 12, 0x5B, 12, 0x33, 12, 0x34, 12, 0x35, 12, 0x6C, 13,
        0x6D, 13, 0x4A, 13, 0x4B, 13, 0x4C, 13, 0x4D, 13, 0x72, 13, 0x73, 13, 0x74, 13,
        0x75, 13, 0x76, 13, 0x77, 13, 0x52, 13, 0x53, 13, 0x54, 13, 0x55, 13, 0x5A, 13,
        0x5B, 13, 0x64, 13, 0x65, 13,
        0x8, 11, 0xC, 11, 0xD, 11, 0x12, 12, 0x13, 12, 0x14, 12, 0x15, 12,
        0x16, 12, 0x17, 12, 0x1C, 12, 0x1D, 12, 0x1E, 12, 0x1F, 12 };
}
