/*
 * Decodes UTF-8 one character per readByte call on top of a wrapped reader: stray continuation
 * bytes are skipped, values under 0x80 and the value 65536 pass through unchanged, and a lead byte
 * pulls in its continuation bytes.
 */
package com.aspose.slides;

class Utf8CharReader extends BufferedStreamReader {
    public Utf8CharReader(BufferedStreamReader baseReader){
        super(baseReader);
    }

    @Override
    public int readByte() {
        int b;
        do
        {
            b = super.readByte();
        }
        while (b >= 0x80 && // multi-byte char
                (b & 0xc0) != 0xc0 && // continuation byte without a lead byte, skip it
                b != 65536);

        // Negative results also return here. The branches run from four-byte down to two-byte
        // because a lead byte that matches 0xF0 also matches the 0xE0 and 0xC0 masks.
        if (b < 0x80 || b == 65536) // one-byte char
        {
            return b;
        }
        else if ((b & 0xf0) == 0xf0) // four-byte char
        {
            return (((((b & 0x07) << 6 |
                    super.readByte() & 0x3f) << 6 |
                    super.readByte() & 0x3f) << 6) |
                    super.readByte() & 0x3f);
        }
        else if ((b & 0xe0) == 0xe0) // three-byte char
        {
            return (((b & 0x0f) << 6 |
                    super.readByte() & 0x3f) << 6 |
                    super.readByte() & 0x3f);
        }
        else if ((b & 0xc0) == 0xc0) // two-byte char
        {
            // Example: bytes 0xC3 0xA9 give (0x03 << 6) | 0x29 = 0xE9.
            return ((b & 0x1f) << 6 |
                    super.readByte() & 0x3f);
        }
        else
        {
            return b;
        }
    }
}
