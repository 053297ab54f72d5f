/*
 * Compresses 1-bit rows with CCITT Group 4 (T.6) two-dimensional coding, writes the result to the
 * sink's output and returns its byte count. Each row is coded against the previous row, and the
 * first against none, by walking changing elements and choosing pass, vertical or horizontal codes
 * through the inherited writeCode and writeRun. The inherited bit buffer and bit count are shared
 * state, so encoding runs under a lock on this and starts with reset. After the last row an end
 * marker is added, the buffer is flushed, and each byte is mirrored when reverseBits is set.
 */
package app.codec2;

public final class T6Encoder extends BitSink {
    public T6Encoder() {
    }

    @Override
    public final int encode(byte[] data, int offset, int width, int rows, int[] bitsPerSample, int stride) throws Exception {
        // Only bilevel data with a single sample of one bit per pixel is accepted.
        if (bitsPerSample.length != 1 || bitsPerSample[0] != 1) {
            throw new Exception("Bits per sample must be 1 for T6 compression!");
        }
        // Output capacity per row is 12 bits for every two pixels plus slack, and 12 extra bytes
        // cover the end marker; e.g. width 8 gives (48 + 9) / 8 + 2 = 9 bytes per row.
        byte[] encoded = new byte[(((width + 1) / 2 * 12 + 2 + 7) / 8 + 2) * rows + 12];
        int length;
        synchronized (this) {
            reset();
            byte[] reference = null;
            int lineStart = 0;
            int outPos = 0;
            int referenceStart = 0;
            while (rows-- != 0) {
                int lineEnd = width;
                int changing;
                // A set top bit means the row starts black, so its first change is at 0; otherwise
                // the first change is found by scanning.
                if (((data[lineStart] & 0xff) >>> 7 & 1) != 0) {
                    changing = 0;
                } else {
                    changing = findChange(data, lineStart, 0, lineEnd);
                }
                int refChange;
                if ((reference == null ? 0 : (reference[referenceStart] & 0xff) >>> 7 & 1) != 0) {
                    refChange = 0;
                } else {
                    refChange = findChange(reference, referenceStart, 0, lineEnd);
                }
                int position = 0;
                int color = 0;
                while (true) {
                    int nextRefChange = findChange(reference, referenceStart, refChange, lineEnd);
                    // Pass mode applies when the reference's next change lies left of the coding
                    // line's change; coding resumes at that reference change.
                    if (nextRefChange < changing) {
                        // pass mode
                        outPos += writeCode(encoded, outPos, PASS, 0);
                        position = nextRefChange;
                    } else {
                        // The difference between the reference and coding changes is offset by 3,
                        // so differences -3..3 map to 0..6 and pick a vertical code; e.g. changes
                        // at 10 and 12 give 5.
                        int delta = refChange - changing + 3;
                        if (delta <= 6 && delta >= 0) {
                            // vertical mode
                            outPos += writeCode(encoded, outPos, VERTICAL, delta);
                            position = changing;
                        } else {
                            // horizontal mode: two runs
                            int nextChange = findChange(data, lineStart, changing, lineEnd);
                            int firstRun = outPos + writeCode(encoded, outPos, HORIZONTAL, 0);
                            int secondRun = firstRun + writeRun(encoded, firstRun, changing - position, color);
                            outPos = secondRun + writeRun(encoded, secondRun, nextChange - changing, color ^ 1);
                            position = nextChange;
                        }
                    }
                    if (position >= lineEnd) {
                        break;
                    }
                    // Reads the pixel at the new position, most significant bit first within each
                    // byte.
                    color = (data[(position >>> 3) + lineStart] & 0xff) >>> 7 - (position & 7) & 1;
                    changing = findChange(data, lineStart, position, lineEnd);
                    refChange = findChange(reference, referenceStart, position, lineEnd);
                    // The reference change must switch to the color opposite the current one, so a
                    // change whose pixel matches the current color is skipped.
                    if ((reference == null ? 0 : (reference[(refChange >>> 3) + referenceStart] & 0xff) >>> 7 - (refChange & 7) & 1) == color) {
                        refChange = findChange(reference, referenceStart, refChange, lineEnd);
                    }
                }
                // The current row becomes the reference; both live in the same data array and
                // differ only by start offset.
                reference = data;
                referenceStart = lineStart;
                // stride is the byte distance between consecutive rows.
                lineStart += stride;
            }

            // end-of-facsimile-block marker, then flush the bit buffer
            this.buffer |= 1048832 >>> this.bitCount;
            // Each pass below emits the buffer's top byte, and left shifts pad the final byte with
            // zero bits.
            this.bitCount += 24;
            int end = outPos;
            while (this.bitCount > 0) {
                encoded[end] = (byte) (this.buffer >>> 24);
                this.buffer <<= 8;
                this.bitCount -= 8;
                end++;
            }
            length = end;

            // Mirroring runs after the flush, so the end marker is reversed too.
            if (this.reverseBits) {
                for (int i = 0; i < length; i++) {
                    encoded[i] = Tables.REVERSE_BITS[encoded[i] & 0xff];
                }
            }
        }

        // The write happens outside the lock, once the byte count is final.
        this.output.write(encoded, 0, length);
        return length;
    }
}
