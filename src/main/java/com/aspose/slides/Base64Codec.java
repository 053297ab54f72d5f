package com.aspose.slides;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class Base64Codec
{
    protected final static byte[] encodeTable = new byte[]{
            0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48,
            0x49, 0x4A, 0x4B, 0x4C, 0x4D, 0x4E, 0x4F, 0x50,
            0x51, 0x52, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58,
            0x59, 0x5A, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66,
            0x67, 0x68, 0x69, 0x6A, 0x6B, 0x6C, 0x6D, 0x6E,
            0x6F, 0x70, 0x71, 0x72, 0x73, 0x74, 0x75, 0x76,
            0x77, 0x78, 0x79, 0x7A, 0x30, 0x31, 0x32, 0x33,
            0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x2B, 0x2F
    };
	
    // Maps characters to 6-bit values; -2 marks whitespace, -3 padding, -1 invalid characters.
    protected final static byte[] decodeTable = new byte[0x100];
	
	static
	{
	    // Order matters: all entries start at -1, then table entries are mapped, then whitespace
	    // and padding override them.
	    for (int i = 0; i < decodeTable.length; ++i)
	        decodeTable[i] = (byte)0xFF;
	     
	    for (int i = 0; i < encodeTable.length; ++i)
	        decodeTable[encodeTable[i]] = (byte)i;
	      
	    decodeTable[0x20] = (byte)0xFE;
	    decodeTable[0x0A] = (byte)0xFE;
	    decodeTable[0x0D] = (byte)0xFE;
	    decodeTable[0x09] = (byte)0xFE;
	    decodeTable[0x0C] = (byte)0xFE;
	    decodeTable[0x3D] = (byte)0xFD;
	}
	
	
    public static void encodeStream(InputStream input, OutputStream output, boolean lineBreaks) throws IOException {
        boolean end = false;

        int[] c = new int[3];
        int inLineLength = 0;
        // Reads three bytes per group. A short group writes padding and ends encoding, even if
        // later reads would return data.
        while (!end && (c[0] = input.read()) != -1) {
            c[1] = input.read();
            c[2] = input.read();

            // 6 left bits of the first octet
            output.write(encodeTable[c[0] >> 2]);

            if (c[1] != -1) {
                // last 2 bits of the first octet and
                // 4 left bits of the second octet
                output.write(encodeTable[((c[0] << 4) & 0x30) | (c[1] >> 4)]);

                if (c[2] != -1) {
                    // 4 remaining bits of the second octet
                    // and two left bits of the third octet
                    output.write(encodeTable[((c[1] << 2) & 0x3C) | (c[2] >> 6)]);
                    // 6 remaining bits of the third octet
                    output.write(encodeTable[c[2] & 0x3F]);
                } else {
                    // remaining 4 bits of the second octet
                    output.write(encodeTable[(c[1] << 2) & 0x3C]);
                    // padding
                    output.write('=');
                    end = true;
                }
            } else {
                // remaining 2 bits of the first octet
                output.write(encodeTable[(c[0] << 4) & 0x30]);
                // padding
                output.write('=');
                output.write('=');
                end = true;
            }

            inLineLength += 4;
            // Line length is counted in four-character groups. A final newline is added only if
            // characters were written since the last break.
            if (lineBreaks && inLineLength >= 76) {
                output.write('\n');
                inLineLength = 0;
            }
        }

        if (lineBreaks && inLineLength >= 1) {
            output.write('\n');
        } 

        output.flush();
    }

    /**
     * Encodes specified {@code input} to Base64 data without line breaks.
     */
    public static byte[] encode(final byte[] input) {
        return encode(input, false);
    }

    /**
     * Encodes specified {@code input} to Base64 data, optionally breaking lines after 76 characters.
     */
    public static byte[] encode(final byte[] input, boolean lineBreaks) {
        InputStream inputStream = new ByteArrayInputStream(input);

        // Example: 5 input bytes round up to 2 groups, giving 8 output characters. Line breaks are
        // not counted; the stream grows as needed.
        int triplets = input.length / 3;
        int remainder = input.length % 3;

        if (remainder != 0) {
            triplets += 1;
        }

        // Initial capacity: padded input length times 4/3
        int base64Size = ((triplets * 3) * 4) / 3;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(base64Size);
        try {
            encodeStream(inputStream, outputStream, lineBreaks);
        } catch (IOException e) {
            // Byte-array streams do not throw `IOException` in practice, so it is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }

        return outputStream.toByteArray();
    }
}
