/*
 * Decodes one Deflate-compressed TIFF strip into a caller's byte buffer, optionally undoing
 * horizontal-differencing prediction. decodeStrip checks the strip dimensions against the buffer
 * before reading anything, then inflates the strip's stripLength bytes with one Inflater that is
 * reset after each strip. When the destination row stride differs from the packed row size, it
 * decodes into a scratch buffer and copies the rows out one by one.
 */
package app.codec2;

import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class DeflateDecoder extends Decompressor {
    /**
     * Shared across strips; reset after each successful inflate so the next strip starts a new
     * stream.
     */
    public Inflater inflater = new Inflater();

    public DeflateDecoder() throws IOException {
    }

    @Override
    public final void decodeStrip(byte[] data, int offset, int bitsPerSample, int compsPerStrip) throws Exception {
        if (this.predictor == 1 || this.predictor == 2) {
            int j;
            int i;
            this.reader.seek(this.stripOffset);
            if (this.stripLength < 0 || this.rows < 0 || this.width < 0 || bitsPerSample < 0 || offset < 0) {
                throw new IOException("Invalid strip dimensions in TIFF file");
            }
            // Rows are byte-aligned, so bits round up: width 10 at 12 bits per sample gives (120 +
            // 7) / 8 = 15 bytes; long arithmetic keeps the products from overflowing before the
            // int check.
            long rowBytes = ((((long) this.width) * bitsPerSample) + 7) / 8;
            long decodedLength = ((long) this.rows) * rowBytes;
            if (rowBytes > Integer.MAX_VALUE || decodedLength > Integer.MAX_VALUE) {
                throw new IOException("Invalid strip dimensions in TIFF file");
            }
            int bytesPerRow2 = (int) rowBytes;
            // compsPerStrip acts as the byte stride between rows in data; when it differs, only
            // the end of the last row must fit, at (rows - 1) * stride + row size.
            if (bytesPerRow2 != compsPerStrip) {
                if (this.rows > 0 && ((long) (this.rows - 1)) * compsPerStrip + bytesPerRow2 > ((long) data.length) - offset) {
                    throw new IOException("Invalid strip dimensions in TIFF file");
                }
            } else if (decodedLength > ((long) data.length) - offset) {
                throw new IOException("Invalid strip dimensions in TIFF file");
            }
            if (this.predictor == 2 && (this.bytesPerSample < 0 || ((long) this.rows) * this.width * this.bytesPerSample > (bytesPerRow2 != compsPerStrip ? decodedLength : ((long) data.length) - offset))) {
                throw new IOException("Invalid strip dimensions in TIFF file");
            }
            byte[] compressedData = new byte[this.stripLength];
            this.input.read(compressedData);
            byte[] destData = data;
            int destOffset = offset;
            // Rows with a different stride are inflated packed into a scratch buffer first.
            if (bytesPerRow2 != compsPerStrip) {
                destData = new byte[(this.rows * bytesPerRow2)];
                destOffset = 0;
            }
            this.inflater.setInput(compressedData);
            try {
                this.inflater.inflate(destData, destOffset, this.rows * bytesPerRow2);
                this.inflater.reset();
                if (this.predictor == 2) {
                    // Horizontal differencing: each sample after the first pixel of a row adds the sample one pixel before it.
                    for (int row = 0; row < this.rows; row++) {
                        int col = this.bytesPerSample;
                        // Example with one byte per sample: a row 10, 5, 3 becomes 10, 15, 18; the
                        // byte cast wraps sums modulo 256.
                        for (int index = ((this.width * row) + 1) * this.bytesPerSample + destOffset; col < this.width * this.bytesPerSample; index++, col++) {
                            destData[index] = (byte) (destData[index] + destData[index - this.bytesPerSample]);
                        }
                    }
                }
                // Copies each packed row to its strided position in the caller's buffer, advancing
                // source and destination separately.
                if (bytesPerRow2 != compsPerStrip) {
                    j = 0;
                    for (i = 0; i < this.rows; i++) {
                        System.arraycopy(destData, j, data, offset, bytesPerRow2);
                        j += bytesPerRow2;
                        offset += compsPerStrip;
                    }
                    return;
                }
                return;
            } catch (DataFormatException dfe) {
                throw new IOException("Error inflating data.", dfe);
            }
        }
        throw new IOException("Illegal value for Predictor in TIFF file");
    }
}
