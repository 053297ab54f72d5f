/*
 * Encodes a whole buffer of packed pixel rows into CCITT fax data on each write and sends the
 * result to the wrapped sink. A fresh CcittState is built per call, so no coding context carries
 * over between writes. The compression value picks the variant, then write sizes the rows, runs a
 * row loop that emits EOL codes and 1D or 2D coded rows, appends the end codes, and finally hands
 * the state's 8192-byte output buffer to the sink.
 */
package app.codec2;

import java.util.Arrays;

/**
 * Simple class for dealing with CCITT compression.
 */
public final class CcittDecoder extends FilterStream {
    /**
     * Must be 2, 3, 4 or 32771; any other value makes write throw IllegalStateException.
     */
    public int compression;
    /**
     * In 2D coding a value above 150 gives a K factor of 4 (one 1D row then three 2D rows),
     * otherwise 2.
     */
    public float resolution;
    /**
     * Pixels per row; together with bitsPerPixel it fixes rowBytes, the step by which the input
     * buffer is walked.
     */
    public int columns;

    public CcittDecoder(ByteStream2 stream, int format, float resolution, int columns) {
        super(stream);
        this.compression = format;
        this.resolution = resolution;
        this.columns = columns;
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) throws Exception {
        // Built new on each call, so every buffer is coded as a complete image with its own end
        // codes.
        CcittState state = new CcittState();
        state.mode = 1;
        state.omitRtc = false;
        state.omitEol = false;
        state.output = sink;
        state.resolution = resolution;
        state.columns = columns;
        state.compression = compression;

        // Set up the context for the compression scheme.
        switch (compression) {
            // This scheme writes neither EOL codes before rows nor the RTC sequence at the end.
            case 2:
                state.init();
                state.mode = 1;
                state.omitEol = true;
                state.omitRtc = true;
                break;

            case 3:
                state.init();
                break;

            // Group 4 takes the separate loop below, which codes every row in 2D against the
            // reference row.
            case 4:
                state.init();
                state.group4 = true;
                break;

            // Like scheme 2 without EOL or RTC codes, but with mode 2 in place of mode 1.
            case 32771:
                state.init();
                state.mode = 2;
                state.omitEol = true;
                state.omitRtc = true;
                break;

            default:
                throw new IllegalStateException("Unexpected CCITT compression scheme.");
        }

        // Prepare the CCITT context.
        int remainder = state.columns * state.bitsPerPixel;
        // If columns times bitsPerPixel overflowed, the product no longer divides back to columns
        // and the row bit width is treated as zero.
        if (state.bitsPerPixel != 0 && remainder / state.bitsPerPixel != state.columns)
            remainder = 0;

        // Rounds bits up to whole bytes: 1728 columns at 1 bit give 216 bytes, 1729 columns give
        // 217.
        int remainder2 = remainder >> 3;
        if ((remainder & 0x07) != 0)
            remainder2++;

        remainder = state.columns;

        state.rowBytes = remainder2;
        state.rowPixels = remainder;

        // A reference row is needed when option bit 1 is set or for Group 4.
        boolean v2 = ((state.options & 1) != 0 || state.compression == 4);

        // Number of 32-pixel words per row, rounded up; 1728 columns give 54.
        long numBytesLong = (remainder + 31L) / 32L;
        // Avoid overflow.
        int numBytes = numBytesLong > Integer.MAX_VALUE ? 0 : (int)numBytesLong;
        // Scale up to get the number of bytes required for the line.

        numBytes *= 32;
        if (v2) {
            long numReferenceBytes = (long)numBytes * (long)2;
            int referenceBytes = numReferenceBytes > Integer.MAX_VALUE ? 0 : (int)numReferenceBytes;
            numBytes = referenceBytes;
        }
        // This size is used only as a check: the reference row is allocated when it is nonzero and
        // its double fits an int, holds one byte more than a row, and is left null when no 2D
        // reference is needed.
        if (numBytes != 0) {
            numBytesLong = (long)numBytes * 2;
            if (numBytesLong <= Integer.MAX_VALUE) {
                if (v2) {
                    state.referenceRow = new byte[remainder2 + 1];
                } else {
                    state.referenceRow = null;
                }
            }
        }

        // The bit writer starts empty, with 8 free bits in the current byte, nothing buffered and
        // the next row coded 1D.
        remainder2 = 8;
        state.bitsLeft = remainder2;
        state.bitBuffer = 0;
        state.codingState = 0;
        if (state.referenceRow != null) {
            Arrays.fill(state.referenceRow, (byte) 0);
        }

        // In 2D coding a group of kFactor rows starts with one 1D row followed by kFactor - 1 rows
        // coded against the previous row.
        if (state.is2D()) {
            remainder2 = (state.resolution > 150 ? 4 : 2);
            state.kFactor = remainder2;
            state.linesLeft = state.kFactor - 1;
        } else {
            state.kFactor = 0;
            state.linesLeft = 0;
        }

        // All coded output collects in this buffer and is written to the sink once, at the end of
        // write.
        state.outputBuffer = new byte[8192];
        state.outputCapacity = 8192;
        state.outputCount = 0;
        state.outputMark = 0;

        // Process the data row by row.
        if (state.group4) {
            {
                int totalSize = buffer.length;
                state.input = buffer;
                state.inputOffset = 0;
                while ((totalSize > 0)) {
                    // Each row is coded in 2D against referenceRow, which then takes a copy of
                    // this row for the next pass.
                    state.encodeRow2D();
                    // Copy the processed line into the reference row
                    ChartXmlWriter.copyBytes(state.input, state.inputOffset, state.referenceRow, 0, state.rowBytes);
                    state.inputOffset += state.rowBytes;
                    totalSize -= state.rowBytes;
                }
            }

        } else {
            {
                int totalSize = buffer.length;
                state.input = buffer;
                state.inputOffset = 0;
                while ((totalSize > 0)) {
                    if (state.omitEol == false) {
                        // With option bit 4 set, zero bits are inserted until 4 bits remain in the
                        // current byte, so a 12-bit EOL ends on a byte boundary. Example: bitsLeft
                        // 6 adds 2 zeros, bitsLeft 2 adds 6.
                        if ((state.options & 4) != 0 && 4 != state.bitsLeft) {
                            if (4 > state.bitsLeft)
                                state.putBits(0, state.bitsLeft + 4);
                            else
                                state.putBits(0, state.bitsLeft - 4);
                        }

                        {
                            // In 2D mode the EOL is 13 bits and its last bit tags the row, 3 for a
                            // 1D row and 2 for a 2D row; otherwise it is the 12-bit code 1.
                            if (state.is2D()) {
                                remainder2 = state.codingState == 0 ? 3 : 2;
                                remainder = 13;
                            } else {
                                remainder2 = 1;
                                remainder = 12;
                            }

                            state.putBits(remainder2, remainder);
                        }
                    }

                    // codingState 0 codes the row 1D and switches to 2D; later rows of the group
                    // are coded 2D and count down linesLeft.
                    if (state.is2D()) {
                        if (state.codingState == 0) {
                            // Coding
                            state.encodeRow1D();
                            state.codingState = 1;
                        } else {
                            // Reference
                            state.encodeRow2D();
                            state.linesLeft--;
                        }

                        // When a group ends, the next row restarts in 1D, so the reference row is
                        // not refreshed; otherwise this row becomes the reference for the next
                        // one.
                        if (state.linesLeft == 0) {
                            state.codingState = 0;
                            state.linesLeft = state.kFactor - 1;
                        } else {
                            // Copy the processed line into the reference row
                            ChartXmlWriter.copyBytes(state.input, state.inputOffset, state.referenceRow, 0, state.rowBytes);
                        }
                    } else {
                        state.encodeRow1D();
                    }

                    state.inputOffset += state.rowBytes;
                    totalSize -= state.rowBytes;
                }
            }
        }

        if (state.group4 == false) {
            if (state.bitsLeft != 8)
                state.flushBits();
        } else {
            // Group 4 output ends with two 12-bit EOL codes, after which any partly filled byte is
            // flushed.
            state.putBits(1, 12);
            state.putBits(1, 12);
            if (state.bitsLeft != 8)
                state.flushBits();
        }

        if (state.omitRtc == false) {
            // RTC is six EOL codes in a row, each carrying the 1D tag bit in 2D mode.
            remainder = state.is2D() ? 13 : 12;
            for (int v46 = 0; v46 < 6; v46++)
                state.putBits(state.is2D() ? 3 : 1, remainder);
            state.flushBits();
        }

        // Write any remaining data to the stream.
        remainder2 = state.outputCount;
        // Only a nonempty buffer is written, after which the counters are reset.
        if (remainder2 >= 0 && remainder2 != 0) {
            state.output.write(state.outputBuffer, 0, remainder2);
            state.outputCount = 0;
            state.outputMark = 0;
        }
    }
}
