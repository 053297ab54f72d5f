/*
 * Decodes 1-bit RLE image data one row at a time, writing each decoded row to the inherited sink
 * and returning the total number of bytes written.
 */
package app.codec2;

import java.io.IOException;

public final class RleDecoder extends BitSink {
    @Override
    public final int decodeRle(byte[] inData, int offset, int pixelWidth, int rowCount,
                                int[] bitsPerSample, int rowStride) throws Exception {
        if ((bitsPerSample.length != 1) || (bitsPerSample[0] != 1)) {
            throw new IOException("Bits per sample must be 1 for RLE compression!");
        } else {
            // Example: pixelWidth 10 gives (5 * 9 + 2 + 7) / 8 = 6 bytes. The buffer is reused for
            // every row, and only its first decoded bytes are written.
            int lineLengthBytes = (((pixelWidth + 1) / 2) * 9 + 2 + 7) / 8;
            byte[] lineOut = new byte[lineLengthBytes];
            int totalDecoded = 0;
            int rowStart = offset;

            for (int row = 0; row < rowCount; ++row) {
                fill();
                int decoded = decodeRow(inData, rowStart, 0, pixelWidth, lineOut, 0);

                // flush the bits still held in the bit buffer
                while (this.bitCount > 0) {
                    // Emits the top byte of bitBuffer on each pass, so a partial final byte goes
                    // out with its bits at the high end.
                    lineOut[decoded++] = (byte)(this.bitBuffer >>> 24);
                    this.bitBuffer <<= 8;
                    this.bitCount -= 8;
                }

                if (this.reverseBits) {
                    byte[] reverseTable = ArrayConstantReader.table;

                    for (int b = 0; b < decoded; ++b) {
                        // Masking with 255 turns the signed byte into an index from 0 to 255.
                        lineOut[b] = reverseTable[lineOut[b] & 255];
                    }
                }

                this.sink.write(lineOut, 0, decoded);
                // The next row starts rowStride bytes past this row's start, however many input
                // bytes decodeRow read.
                rowStart += rowStride;
                totalDecoded += decoded;
            }

            return totalDecoded;
        }
    }
}
