/*
 * Compresses 1-bit rows with CCITT T.4 coding into a local byte buffer and writes that buffer to
 * output. applyParams reads the coding options from the TIFF info or, when none are set, writes
 * the current options back into it. encode codes every row one-dimensionally, or in
 * two-dimensional mode codes even rows one-dimensionally and odd rows against the row above. It
 * then appends six end-of-line codes, flushes buffered bits and reverses bit order in every byte
 * when reverseBits is set.
 */
package app.codec2;

public final class T4Encoder
    extends BitSink
{


    public boolean oneDimensional = false;
    public boolean byteAligned;

    @Override
    public final void applyParams(TiffImageInfo info)
    {
        // bit 0 clear selects one-dimensional coding, bit 2 byte-aligned EOL codes
        if(info.resolutionUnit != -1)
        {
            oneDimensional = ((info.resolutionUnit & 1) == 0);
            byteAligned = (info.resolutionUnit & 4) == 4;
        }
        else
        {
            long[] numArray = new long[1];
            // Writes the current options back: byteAligned sets bit 2 and two-dimensional mode
            // sets bit 0, so the defaults (both flags false) give 1.
            numArray[0] = (this.byteAligned ? 4 : 0) | (this.oneDimensional == false ? 1 : 0);
            info.resolutionUnit = (int) numArray[0];
        }
    }

    @Override
    public final int encode(byte[] input, int offset, int len, int w, int[] bps, int xStride)
        throws Exception
    {

        int b1Loc = 0;
        // The len argument carries the image width in pixels and w the number of rows.
        int image_width = len;
        int rows = w;

        int a0pos;
        int bitColor;
        int next;
        int b_2PrimoPos;
        int b_1Pos;
        int b_1Color;

        // Only a single sample of one bit per pixel is accepted.
        if ((bps.length != 1) || (bps[0] != 1))
        {
            throw new Exception("Bits per sample must be 1 for T4 compression!");
        }
        // For a width of 8 and 2 rows: (8 + 1) / 2 = 4, 4 * 12 + 2 + 7 = 57, 57 / 8 = 7, plus 2 is
        // 9 bytes per row, 18 for both rows, plus 12 gives 30 bytes.
        byte[] intStream = new byte[(((image_width + 1) / 2 * 12 + 2 + 7) / 8 + 2) * rows + 12];


            boolean oneD = oneDimensional;
            boolean byteAligned1 = byteAligned;

            resetBits();

            int index = 0;
            int end = 0;

            // index is the byte offset of the current row, starting at 0 and advancing by xStride
            // after each row.
            for (int row = 0; row < rows; row++)
            {
                a0pos = 0;
                bitColor = 0;
                int a0Color = 0;
                next = 0;

                // in two-dimensional mode every odd row is coded against the previous row
                if (oneD || row % 2 == 0)
                {
                    // Each write call returns how far end moves, and end sums these into the count
                    // of bytes filled so far.
                    end += writeEol(oneD, byteAligned1, true, intStream, end);
                    end += encodeRow1D(input, index, a0pos, image_width, intStream, end);
                }
                else
                {
                    end += writeEol(oneD, byteAligned1, false, intStream, end);
                    // Only odd rows reach this branch, so row 1 is the earliest and the row above
                    // always starts at offset 0 or later.
                    int b1pos = index - xStride;
                    next = a0pos + image_width;

                    if (((input[a0pos + index] & 255) >>> (7 - 0)) > 0)
                    {
                        a0pos = 0;
                    }
                    else
                    {
                        a0pos = BitSink.findNextChange(input, index, a0pos, next);
                    }

                    if (((input[b1pos + 0] & 255) >>> 7) > 0)
                    {
                        b1Loc = 0;
                    }
                    else
                    {
                        b1Loc = BitSink.findNextChange(input, b1pos, 0, next);
                    }

                    while (true)
                    {
                        b_2PrimoPos = BitSink.findNextChange(input, b1pos, b1Loc, next);

                        // When the next change on the reference row lies before a0, a pass code is
                        // written.
                        if (b_2PrimoPos < a0pos)
                        {
                            end += writeCode(intStream, end, BitSink.PASS_CODE, 0);
                        }
                        else
                        {
                            // b_1Pos is b1's distance from a0 plus 3, so distances from -3 to 3
                            // give 0 to 6 and pick a vertical code; b1 two pixels right of a0
                            // gives 5. Any other distance falls back to horizontal mode with two
                            // run lengths.
                            b_1Pos = b1Loc - a0pos + 3;

                            if (b_1Pos > 6 || b_1Pos < 0)
                            {
                                b_2PrimoPos = BitSink.findNextChange(input, index, a0pos, next);

                                end += writeCode(intStream, end, BitSink.HORIZONTAL_CODE, 0);
                                end += writeRunLength(intStream, end, a0pos - bitColor, a0Color);

                                // The color flips between the two runs of horizontal mode.
                                a0Color ^= 1;
                                end += writeRunLength(intStream, end, b_2PrimoPos - a0pos, a0Color);
                            }
                            else
                            {
                                end += writeCode(intStream, end, BitSink.VERTICAL_CODES, b_1Pos);

                                b_2PrimoPos = a0pos;
                            }
                        }

                        // The row ends once the position reaches next, the bit position just past
                        // the row.
                        if (b_2PrimoPos >= next)
                        {
                            break;
                        }
                        // Reads one bit, most significant first: byte position >>> 3, shifted by 7
                        // - (position & 7); position 10 reads byte 1 shifted right by 5.
                        a0Color = (input[(b_2PrimoPos >>> 3) + index] & 255) >>> (7 - (b_2PrimoPos & 7)) & 1;

                        a0pos = BitSink.findNextChange(input, index, b_2PrimoPos, next);
                        b1Loc = BitSink.findNextChange(input, b1pos, b_2PrimoPos, next);

                        b_1Color = (input[(b1Loc >>> 3) + b1pos] & 255) >>> (7 - (b1Loc & 7)) & 1;
                        // When the reference change has a0's color, the following change on the
                        // reference row is used instead.
                        if (b_1Color == a0Color)
                        {
                            b1Loc = BitSink.findNextChange(input, b1pos, b1Loc, next);
                        }

                        bitColor = b_2PrimoPos;
                    }

                }
                index += xStride;
            }

            for (int i = 0; i < 6; i++)
            {
                end += writeEol(oneD, byteAligned1, true, intStream, end);
            }

            // Flushes the remaining bits a byte at a time from the top; a partial last byte is
            // padded with the zero bits the left shift brings in.
            while (this.bitCount > 0)
            {
                intStream[end] = (byte)(this.bitBuffer >>> 24);
                this.bitBuffer <<= 8;
                this.bitCount -= 8;
                end++;
            }

        if (reverseBits)
        {
            int var;
            for (int i = 0; i < end; i++)
            {
                // Each byte is replaced by the Tables.REVERSED_BITS entry at its unsigned value.
                var = Tables.REVERSED_BITS[intStream[i] & 255];
                intStream[i] = (byte)var;
            }
        }

        output.write(intStream, 0, end);

        // Returns the number of bytes written to output.
        return end;
    }
}
