/*
 * Remaps packed palette-indexed pixels from one palette to another through a 256-entry byte lookup
 * that the constructor builds once. The constructor decodes every possible source byte into its
 * packed indices, translates each index and packs the results back into the same bit positions. As
 * a result, convertLine only passes bytes through the table. The translation comes from
 * convertIndexed when destinationColorFormat is 2, and otherwise from matching the padded source
 * palette colors against the destination palette.
 */
package app.color.convert;

import app.callback.ByteTransform;
import app.callback.IntSource;
import app.drawing3.IntRectangle;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentNullException;
import f.g.b.yf0.cache2.CachedPalette;
import f.g.b.yf0.cache2.JpegColorSpace;

public final class IndexedPaletteRemapper extends PixelConverter {

    /**
     * Indexed by an unsigned source byte, each entry holds the destination byte with every packed
     * index already translated.
     */
    public final byte[] lookup;

    public IndexedPaletteRemapper(int sourceStride2, int dpi,
                           int sourcePixelsPerRow, IntSource sourcePalette,
                           JpegColorSpace sourceColorFormat, IntRectangle area,
                           int destinationStride, IntSource destinationPalette,
                           int destinationColorFormat, ByteTransform transform,
                           int transparentColorIndex) {
        super(sourceStride2, dpi, sourcePixelsPerRow, sourceColorFormat, area.duplicate(), sourceColorFormat, destinationStride);
        if (sourcePalette==null) {
            throw new ArgumentNullException("sourcePalette");
        }
        if (destinationPalette==null) {
            throw new ArgumentNullException("destinationPalette");
        }
        lookup = new byte[256];
        // For 4 bits per pixel this gives 16 palette entries, 2 pixels per byte and a mask of 15.
        final int i = (int)ValueConverter.powerOrNaN(2.0, bitsPerPixel);
        final int n = 8 / bitsPerPixel;
        final int maskk = i - 1;
        if (destinationColorFormat == 2) {
            final byte[] table = convertIndexed(transform, sourceColorFormat, sourceColorFormat, i, i);
            for (int intent = 0; intent < 256; ++intent) {
                byte value = 0;
                int shift = 8 - bitsPerPixel;
                for (int i2 = 0; i2 < n; ++i2) {
                    // Pixels are filled from the high bits down. With 4 bits and source byte 0x3A,
                    // table[3] lands in the high nibble and table[10] in the low nibble.
                    value = (byte)((value & 0xFF) | ((table[intent >> shift & maskk] & 0xFF) << shift & 0xFF));
                    shift -= bitsPerPixel;
                }
                lookup[intent] = value;
            }
        }
        else {
            int[] padded = padPalette(sourcePalette, bitsPerPixel).toArray();
            final CachedPalette.PaletteCacheBase paletteMapper;
            // The cache type is chosen by destination palette size, with cut-offs at 256 and 65536
            // entries.
            if (destinationPalette.count() <= 256) {
                paletteMapper = new CachedPalette.SmallCache(destinationPalette);
            }
            else if (destinationPalette.count() <= 65536) {
                paletteMapper = new CachedPalette.MediumCache(destinationPalette);
            }
            else {
                paletteMapper = new CachedPalette.LargeCache(destinationPalette);
            }
            for (int intent = 0; intent < 256; ++intent) {
                byte value = 0;
                int shift = 8 - bitsPerPixel;
                for (int i2 = 0; i2 < n; ++i2) {
                    int index = paletteMapper.lookup(padded[intent >> shift & maskk]);
                    // An index wider than bitsPerPixel cannot be packed, so transparentColorIndex
                    // is written instead.
                    if (index > maskk) {
                        index = transparentColorIndex;
                    }
                    value = (byte)((value & 0xFF) | (index << shift & 0xFF));
                    shift -= bitsPerPixel;
                }
                lookup[intent] = value;
            }
        }
    }

    @Override
    public final void convertLine(byte[] source, int sourceIndex, int rowStride, int rowLength, int rowCount, byte[] destination, int destinationIndex, int destinationStride) {
        // Counts the source bytes a row spans when it starts rowStride bits into its first byte.
        // For example, 10 pixels of 4 bits span 5 bytes at offset 0 and 6 bytes at offset 4.
        final int n = (rowLength * bitsPerPixel + rowStride - 1) / 8 - rowStride / 8 + 1;
        for (int i = 0; i < rowCount; ++i) {
            final int sourceIndex2 = sourceIndex + sourceStride * i;
            final int destinationIndex2 = destinationIndex + destinationStride * i;
            for (int j = 0; j < n; ++j) {
                destination[destinationIndex2 + j] = lookup[source[sourceIndex2 + j] & 0xFF];
            }
        }
    }
}
