/*
 * Turns batches of int pixels into the packed byte layout of TIFF strips. create reads the
 * predictor, bits per sample, photometric value and color map from the IFD and picks one
 * BufferedPacker subclass, or throws when no packer fits that combination. The writers call
 * flushTo for each batch. flushTo asks samplesFitting how many pixels fit, lets the subclass write
 * them at the shared bytePos/bitPos cursor, and hands finished bytes to a ChunkSink, calling
 * seekTo with the row count each time a group of rows completes. Differencing packers keep the
 * previous pixel between write calls and clear it at each row end.
 */
package codec.strip;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.BadImageFormatException;

import app.text.StringUtils;
import app.callback.ChunkSink;
import app.callback.IntSource;
import f.g.b.yf0.cache2.ColorTable;
import app.wmf.math.ValueConverter;
import app.tiff.TiffIfd;
import f.g.b.yf0.tiffimage.IntRowDecoder;
import app.util.refs.ArrayUtil;


/**
 * Base for the strip writers; it adds the shared packers and the create factory on top of
 * IntRowDecoder.
 */
public abstract class PixelPacker extends IntRowDecoder {
    public PixelPacker(TiffIfd ifd, int width, int height) {
        super(ifd, width, height);
    }
    /**
     * Packs a group of pixelStride rows into buffer and then emits it; subclasses implement only
     * write, which must advance bytePos and bitPos by exactly the space their samples take.
     */
    public static abstract class BufferedPacker
    {
        public final int width;

        public final int bitsPerSample;
        public final byte[] buffer;

        /**
         * Number of rows in each group that flushTo emits before a single seekTo.
         */
        public int pixelStride;
        /**
         * Image rows not yet emitted; flushTo subtracts each finished group, so the last group may
         * hold fewer than pixelStride rows.
         */
        public int remaining;
        /**
         * Pixels still missing from the current group; for example, width 50 with 4 rows gives 200
         * at the start.
         */
        public int rowRemaining;

        public int bytePos;

        /**
         * Bit cursor inside buffer[bytePos], counting down from 7 (most significant bit) to 0; 7
         * means the byte holds nothing yet. Byte-sized packers leave it at 7.
         */
        public int bitPos = 7;

        /**
         * Writes len pixels from array, starting at off, at the current cursor; flushTo guarantees
         * that they fit.
         */
        public abstract void write(int[] array, int off, int len);

        public BufferedPacker(int wd, int remaining, int stride, int bpp) {
            super();
            this.bitsPerSample = bpp;
            this.width = wd;
            this.pixelStride = stride;
            this.remaining = remaining;
            final int ssz = wd * bpp;
            // rows that do not end on a byte boundary are packed one at a time
            if ((ssz % 8 != 0)) {
                this.pixelStride = 1;
            }
            this.rowRemaining = wd * this.pixelStride;
            final int divident = bpp;
            // Each of the pixelStride rows is rounded up to whole bytes. Width 10 at 1 bit is 10
            // bits, so one row per group and (10+7)/8 = 2 bytes; width 100 at 24 bits with stride
            // 4 gives 300 × 4 = 1200 bytes.
            final int aspect = (ssz + 7) / 8 * this.pixelStride;
            this.buffer = ArrayUtil.allocateBytes(aspect);
            // Rejects a buffer too small for even one sample, as happens when width is 0.
            if (this.buffer.length * 8 / divident == 0) {
                throw new BadImageFormatException("The buffer allocated is too small. Cannot continue execution.");
            }
        }

        /**
         * Free bits are the unused bytes from bytePos on, minus the bits already taken in the
         * current byte. A 2-byte buffer with bytePos 1 and bitPos 4 leaves 8 − 3 = 5 bits, so 5
         * one-bit samples. The result is also capped by the request and by rowRemaining, so a
         * write never crosses a group boundary.
         */
        public final int samplesFitting(int requested) {
            final int usable = this.buffer.length - this.bytePos;
            final int totalBits = usable * 8;
            final int target = 7 - this.bitPos;
            final int usableBits = totalBits - target;
            final int fitting = ValueConverter.min(requested, usableBits / this.bitsPerSample);
            return ValueConverter.min(fitting, this.rowRemaining);
        }
        // Packs the samples into the buffer and hands it to the sink whenever a row ends or the buffer is full.
        public void flushTo(int[] src, ChunkSink sink) {
            int off = 0;
            final int srcLen = src.length;
            final int bufCap = this.buffer.length;
            // Loops until the input is used up or rowRemaining is 0; once remaining reaches 0 the
            // next group size is 0, so any further pixels are not written.
            for (int fitting = this.samplesFitting(srcLen); fitting > 0; fitting = this.samplesFitting(srcLen - off)) {
                this.write(src, off, fitting);
                off += fitting;
                this.rowRemaining -= fitting;
                // Recomputes the space left after this write, as samplesFitting would without the
                // row cap, to tell whether the buffer can take another sample.
                final int given = bufCap - this.bytePos;
                final int tailFrac = 7 - this.bitPos;
                final int usableBits = given * 8 - tailFrac;
                final int usable = usableBits / this.bitsPerSample;
                final int midrow = (usable != 0) ? 0 : 1;
                final int endrow = (this.rowRemaining != 0) ? 0 : 1;
                if (endrow != 0 || midrow != 0) {
                    // A group that ends inside a byte still emits that byte: 10 one-bit pixels
                    // leave bytePos 1 and bitPos 5, so bytePos becomes 2 and both bytes go out.
                    if (this.rowRemaining == 0 && this.bitPos != 7) {
                        ++this.bytePos;
                    }
                    sink.writeChunk(this.buffer, this.bytePos);
                    if (this.rowRemaining == 0) {
                        // Advances the sink by the rows just completed: with remaining 10 and
                        // stride 4, the calls are seekTo(4), seekTo(4) and seekTo(2), after which
                        // rowRemaining becomes 0.
                        final int limit = ValueConverter.min(this.remaining, this.pixelStride);
                        sink.seekTo(limit);
                        this.remaining -= limit;
                        final int rowstride = ValueConverter.min(this.remaining, this.pixelStride);
                        this.rowRemaining = rowstride * this.width;
                        this.bitPos = 7;
                    }
                    else if (this.bytePos > 0 && this.bytePos < bufCap && this.bitPos < 7) {
                        // keep the partially filled byte for the next chunk
                        this.buffer[0] = this.buffer[this.bytePos];
                    }
                    // Every emit restarts the buffer at byte 0; a carried partial byte continues
                    // with bitPos unchanged.
                    this.bytePos = 0;
                }
            }
        }
    }
    /**
     * One bit per pixel, most significant bit first; a palette value of exactly 1 sets the bit and
     * any other value clears it.
     */
    public static class BitPacker1 extends BufferedPacker
    {
        public final IntSource palette;
        public BitPacker1(int wd, int remaining, int stride, IntSource palette) {
            super(wd, remaining, stride, 1);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
        }

        @Override
        public void write(int[] src, int offset, int count) {
            while (count > 0) {
                final int bitoff = this.bitPos + 1;

                // Fills only the bits left in the current byte; for example, bitPos 7 with 3
                // pixels sets bits 7, 6 and 5 and leaves bitPos at 4.
                final int fill = ValueConverter.min(bitoff, count);
                byte b = this.buffer[this.bytePos];
                for (int i = 0; i < fill; ++i) {
                    final int entry = this.palette.get(src[offset++]);
                    final int mask = 1 << this.bitPos;
                    if (entry == 1) {
                        b |= (byte)(mask & 0xFF);
                    }
                    else {
                        b &= (byte)(~(mask & 0xFF) & 0xFF);
                    }
                    --this.bitPos;
                }
                this.buffer[this.bytePos] = b;
                count -= fill;
                // After bit 0, the cursor moves to the top bit of the next byte.
                if (this.bitPos < 0) {
                    this.bitPos = 7;
                    ++this.bytePos;
                }
            }
        }
    }
    /**
     * Two 4-bit samples per byte, high nibble first.
     */
    public static class Nibble4Packer extends BufferedPacker
    {
        public final IntSource palette;
        public Nibble4Packer(int wd, int remaining, int stride, IntSource palette) {
            super(wd, remaining, stride, 4);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
        }

        @Override
        public void write(int[] src, int offset, int count) {
            while (count > 0) {
                final int bitoff = this.bitPos + 1;
                // bitoff/4 is 2 at bitPos 7 and 1 at bitPos 3, which is how many nibbles the
                // current byte can still take.
                final int fill = ValueConverter.min(bitoff / 4, count);
                byte b = this.buffer[this.bytePos];
                for (int i = 0; i < fill; ++i) {
                    final int entry = this.palette.get(src[offset++]);
                    // The shift is 4 for the high nibble and 0 for the low one; the mask clears
                    // those four bits before the sample is ORed in.
                    final int tailBitOffset = this.bitPos - 3;
                    final byte sample = (byte)(0xFF & entry << tailBitOffset);
                    final byte mask = (byte)(0xFF & 15 << tailBitOffset);
                    b = (byte)((byte)(b & 0xFF) & (byte)~mask);
                    b |= sample;
                    this.bitPos -= 4;
                }
                this.buffer[this.bytePos] = b;
                count -= fill;
                if (this.bitPos < 0) {
                    this.bitPos = 7;
                    ++this.bytePos;
                }
            }
        }
    }
    /**
     * One byte per pixel: the low 8 bits of the palette value.
     */
    public static class IndexedBytePacker extends BufferedPacker
    {
        public final IntSource palette;

        public IndexedBytePacker(int wd, int remaining, int stride, IntSource palette) {
            super(wd, remaining, stride, 8);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
        }
        @Override
        public void write(int[] src, int offset, int count) {
            for (int i = 0; i < count; ++i) {
                this.buffer[this.bytePos++] = (byte)this.palette.get(src[offset++]);
            }
        }
    }
    // Horizontal differencing of 8-bit palette samples; resets at the end of each row.
    public static class PaletteDiffBytePacker extends BufferedPacker
    {
        public final IntSource palette;
        /**
         * Palette byte of the last pixel written, carried across write calls within a row.
         */
        public byte previous;

        public PaletteDiffBytePacker(int wd, int remaining, IntSource palette) {
            // Passes 1 as stride, so each group is one row and rowRemaining counts one row's
            // pixels.
            super(wd, remaining, 1, 8);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
        }

        @Override
        public void write(int[] src, int offset, int count) {
            for (int i = 0; i < count; ++i) {
                final byte sample = (byte)this.palette.get(src[offset++]);
                // The difference wraps modulo 256: previous 10 and sample 7 store 253 (0xFD).
                this.buffer[this.bytePos++] = (byte)((0xFF & sample) - (0xFF & this.previous));
                this.previous = sample;
            }
            // flushTo lowers rowRemaining only after write returns, so this test sees whether this
            // call just finished the row.
            if (this.rowRemaining - count == 0) {
                this.previous = 0;
            }
        }
    }
    /**
     * Two bytes per pixel from the low 16 bits of the palette value, high byte first.
     */
    public static class IndexedShortPacker extends BufferedPacker
    {
        public final IntSource palette;

        public IndexedShortPacker(int wd, int remaining, int stride, IntSource palette) {
            super(wd, remaining, stride, 16);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
        }

        @Override
        public void write(int[] src, int offset, int count) {
            for (int i = 0; i < count; ++i) {
                final int entry = this.palette.get(src[offset++]) & 0xFFFF;
                this.buffer[this.bytePos++] = (byte)((entry & 0xFFFF) >> 8);
                this.buffer[this.bytePos++] = (byte)entry;
            }
        }
    }
    /**
     * Two bytes per pixel from the low 16 bits of the palette value, in the byte order that
     * ValueConverter.intToShortBytes produces.
     */
    public static class PaletteShortPacker extends BufferedPacker
    {
        public final IntSource palette;


        public PaletteShortPacker(int wd, int remaining, int stride, IntSource palette) {
            super(wd, remaining, stride, 16);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
        }

        @Override
        public void write(int[] src, int offset, int count) {
            for (int i = 0; i < count; ++i) {
                final int entry = this.palette.get(src[offset++]) & 0xFFFF;
                System.arraycopy(ValueConverter.intToShortBytes(entry), 0, this.buffer, this.bytePos, 2);
                this.bytePos += 2;
            }
        }
    }
    /**
     * Three bytes per pixel taken from bits 16–23, 8–15 and 0–7 of each int; bits 24–31 are not
     * stored.
     */
    public static class Rgb24Packer extends BufferedPacker
    {
        public Rgb24Packer(int wd, int remaining, int stride) {
            super(wd, remaining, stride, 24);
        }

        @Override
        public void write(int[] src, int offset, int count) {
            for (int i = 0; i < count; ++i) {
                final int argb = src[offset++];
                this.buffer[this.bytePos++] = (byte)(argb >> 16 & 0xFF);
                this.buffer[this.bytePos++] = (byte)(argb >> 8 & 0xFF);
                this.buffer[this.bytePos++] = (byte)(argb & 0xFF);
            }
        }
    }
    /**
     * Writes bits 16–23, 8–15, 0–7 and then 24–31 as four bytes, then skips stride − 4 more bytes
     * unwritten. The buffer is sized from bpp, but write advances stride bytes per pixel, so bpp
     * must equal 8 × stride.
     */
    public static class MultiSamplePacker extends BufferedPacker
    {
        public final int stride;
        /**
         * ridx is passed on as the rows per group, and n becomes stride, the byte count per pixel.
         */
        public MultiSamplePacker(int wd, int remaining, int ridx, int n, int bpp) {
            super(wd, remaining, ridx, bpp);
            this.stride = n;
        }

        @Override
        public void write(int[] src, int offset, int count) {
            for (int i = 0; i < count; ++i) {
                final int argb = src[offset++];
                this.buffer[this.bytePos++] = (byte)(argb >> 16 & 0xFF);
                this.buffer[this.bytePos++] = (byte)(argb >> 8 & 0xFF);
                this.buffer[this.bytePos++] = (byte)(argb & 0xFF);
                this.buffer[this.bytePos++] = (byte)(argb >> 24 & 0xFF);
                this.bytePos += this.stride - 4;
            }
        }
    }
    // Base for packers that store each channel as the difference to the previous pixel.
    public static abstract class DiffPacker extends BufferedPacker
    {

        /**
         * Channels of the last pixel written; they start at 0 and the subclasses clear them at
         * each row end, so the first pixel of every row is stored as is.
         */
        public byte prevA;

        public byte prevB;

        public byte prevG;

        public byte prevR;

        public DiffPacker(int wd, int remaining, int bpp) {
            // Always one row per group, which keeps the row-end reset in write in step with
            // rowRemaining.
            super(wd, remaining, 1, bpp);
            this.rowRemaining = wd;
        }
    }
    /**
     * Stores R, G and B of each pixel as the wrapped byte difference from the previous pixel in
     * the row; alpha is not stored.
     */
    public static class Rgb24DiffPacker extends DiffPacker
    {
        public Rgb24DiffPacker(int wd, int remaining) {
            super(wd, remaining, 24);
        }

        @Override
        public void write(int[] src, int sofs, int count) {
            for (int samplesWritten = 0; samplesWritten < count; ++samplesWritten) {
                final int val = src[sofs++];
                final byte r = (byte)(0xFF & val >> 16);
                final byte g = (byte)(0xFF & val >> 8);
                final byte b = (byte)(val & 0xFF);
                this.buffer[this.bytePos++] = (byte)((0xFF & r) - (0xFF & this.prevR));
                this.buffer[this.bytePos++] = (byte)((0xFF & g) - (0xFF & this.prevG));
                this.buffer[this.bytePos++] = (byte)((0xFF & b) - (0xFF & this.prevB));
                this.prevR = r;
                this.prevG = g;
                this.prevB = b;
            }
            if (this.rowRemaining - count == 0) {
                this.prevB = (this.prevG = (this.prevR = (this.prevA = 0)));
            }
        }
    }
    /**
     * Works like Rgb24DiffPacker but adds alpha as a fourth byte and skips stride − 4 bytes per
     * pixel; bpp sizes the buffer, so it must equal 8 × stride.
     */
    public static class RgbaDiffPacker extends DiffPacker
    {
        public final int stride;
        public RgbaDiffPacker(final int wd, final int remaining, final int bpp, final int stride2) {
            super(wd, remaining, bpp);
            this.stride = stride2;
        }
        @Override
        public void write(int[] src, int sofs, int count) {
            int samplesWritten = 0;
            while (samplesWritten < count) {
                final int val = src[sofs++];
                // No mask is needed here, because the byte cast keeps only bits 24–31.
                final byte a = (byte)(val >> 24);
                final byte r = (byte)(0xFF & val >> 16);
                final byte g = (byte)(0xFF & val >> 8);
                final byte b = (byte)(val & 0xFF);
                this.buffer[this.bytePos++] = (byte)((0xFF & r) - (0xFF & this.prevR));
                this.buffer[this.bytePos++] = (byte)((0xFF & g) - (0xFF & this.prevG));
                this.buffer[this.bytePos++] = (byte)((0xFF & b) - (0xFF & this.prevB));
                this.buffer[this.bytePos++] = (byte)((0xFF & a) - (0xFF & this.prevA));
                this.bytePos += this.stride - 4;
                this.prevA = a;
                this.prevR = r;
                this.prevG = g;
                this.prevB = b;
                ++samplesWritten;
            }
            if (this.rowRemaining - count == 0) {
                this.prevB = (this.prevG = (this.prevR = (this.prevA = 0)));
            }
        }
    }
    /**
     * Single-sample images accept 8 bits with predictor 2, otherwise 1, 4, 8 or 16 bits. Three
     * samples need 8 bits each, and four or more need all 8 bits. Every other case, including two
     * samples or an empty array, throws InvalidOperationException listing the widths, such as
     * "Unsupported bits per sample 12, 12, 12 count."
     */
    public static BufferedPacker create(final TiffIfd ifd, final int wd, final int remaining, final int stride) {
        BufferedPacker packer;
        final int predictor = ifd.getPredictor();
        final int[] bps = ifd.getBitsPerSample();
        int bpp = ifd.getTotalBitsPerPixel();
        final int photometric = ifd.getPhotometric();
        if (bps.length == 1) {
            IntSource palette = ifd.getColorMap();
            // Photometric 3 marks a palette image, which requires the IFD color map.
            if (photometric == 3 && palette == null) {
                throw new ArgumentException("TiffImageException: The palette is not defined for palettized tiff image.");
            }
            // non-palette images get a generated gray or black/white table
            if (photometric != 3) {
                int[] grays2;
                int i;
                int[] grays1;
                int color2;
                switch (bps[0]) {
                    case 1: {
                        final int[] palb = new int[2];
                        // Photometric 1 maps 0 to black; any other non-palette value, such as 0,
                        // maps 0 to white.
                        if (photometric == 1) {
                            palb[0] = app.drawing3.Color2.getBlack().toArgb();
                            palb[1] = app.drawing3.Color2.getWhite().toArgb();
                        }
                        else {
                            palb[0] = app.drawing3.Color2.getWhite().toArgb();
                            palb[1] = app.drawing3.Color2.getBlack().toArgb();
                        }
                        palette = new ColorTable(palb, false);
                        break;
                    }
                    case 4: {
                        // Sixteen steps of 17 span 0 to 255; photometric 0 runs them from 255 down
                        // to 0.
                        final boolean invert = photometric == 0;
                        grays1 = new int[16];
                        color2 = (invert ? 255 : 0);
                        final int increment = invert ? -17 : 17;
                        for (int j = 0; j < grays1.length; ++j) {
                            grays1[j] = app.drawing3.Color2.fromRgb(color2, color2, color2).toArgb();
                            color2 += increment;
                        }
                        palette = new ColorTable(grays1, false);
                        break;
                    }
                    case 8:
                    // 16-bit gray also gets a 256-entry table; photometric 0 inverts it so that
                    // index 0 is white.
                    case 16: {
                        final boolean invert = photometric == 0;
                        grays2 = new int[256];
                        if (invert) {
                            for (color2 = 255, i = 0; i < grays2.length; ++i) {
                                grays2[i] = app.drawing3.Color2.fromRgb(color2, color2, color2).toArgb();
                                --color2;
                            }
                        }
                        else {
                            for (i = 0; i < grays2.length; ++i) {
                                grays2[i] = app.drawing3.Color2.fromRgb(i, i, i).toArgb();
                            }
                        }
                        palette = new ColorTable(grays2, false);
                        break;
                    }
                }
            }
            // Differencing packers take no stride argument and always emit one row per group.
            if (predictor == 2) {
                if ((bps[0] & 0xFFFF) == 0x8) {
                    packer = new PaletteDiffBytePacker(wd, remaining, palette);
                }
                else {
                    packer = null;
                }
            }
            else if (bps[0] == 1) {
                packer = new BitPacker1(wd, remaining, stride, palette);
            }
            else if (bps[0] == 4) {
                packer = new Nibble4Packer(wd, remaining, stride, palette);
            }
            else if (bps[0] == 8) {
                packer = new IndexedBytePacker(wd, remaining, stride, palette);
            }
            else if (bps[0] == 16) {
                // Palette images use the intToShortBytes order; the other images write the high
                // byte first.
                if (photometric == 3) {
                    packer = new PaletteShortPacker(wd, remaining, stride, palette);
                }
                else {
                    packer = new IndexedShortPacker(wd, remaining, stride, palette);
                }
            }
            else {
                packer = null;
            }
        }
        else if (bps.length == 3) {
            if ((bps[0] & 0xFFFF) == 0x8 && (bps[1] & 0xFFFF) == 0x8 && (bps[2] & 0xFFFF) == 0x8) {
                if (predictor == 2) {
                    packer = new Rgb24DiffPacker(wd, remaining);
                }
                else {
                    packer = new Rgb24Packer(wd, remaining, stride);
                }
            }
            else {
                packer = null;
            }
        }
        else if (bps.length < 4) {
            packer = null;
        }
        else {
            // Every sample must be 8 bits wide; a single sample of another width rejects the
            // image.
            boolean allEightBit = true;
            for (final int s : bps) {
                if ((s & 0xFFFF) != 0x8) {
                    allEightBit = false;
                    break;
                }
            }
            if (allEightBit) {
                if (predictor == 2) {
                    // bps.length becomes the per-pixel byte stride, so 5 samples give 5 bytes with
                    // the fifth left unwritten.
                    packer = new RgbaDiffPacker(wd, remaining, bpp, bps.length);
                }
                else {
                    packer = new MultiSamplePacker(wd, remaining, stride, bps.length, bpp);
                }
            }
            else {
                packer = null;
            }
        }
        if (packer == null) {
            String message = "TiffImageException: Unsupported bits per sample ";
            for (int i2 = 0; i2 < bps.length; ++i2) {
                message = StringUtils.concatObjects(message, bps[i2]);
                if (i2 < bps.length - 1) {
                    message = StringUtils.concatObjects(message, ", ");
                }
            }
            message = StringUtils.concatObjects(message, " count.");
            throw new InvalidOperationException(message);
        }
        return packer;
    }
}
