package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;
import app.callback.IntSource;

/**
 * Packs several palette indices into each output byte, filling from the high shift downward. For
 * example, with destBitsPerPixel 2 and startShift 6, the shifts 6, 4, 2 and 0 put four indices
 * in one byte.
 */
public class BitPackingConverter
        extends PackedPaletteConverter {

    // Output byte being filled with palette indices
    public byte currentByte;

    public BitPackingConverter(int width, int sourceStride, int height, JpegColorSpace sourceColorSpace, IntRectangle clipRect, JpegColorSpace targetColorSpace, int targetStride, IntSource palette, int paletteShift) {

        super(width, sourceStride, height, sourceColorSpace, clipRect.duplicate(), targetColorSpace, targetStride, palette, paletteShift);
    }

    @Override
    public void packRow(byte[] srcBuf, int srcOff, int srcLen, int width, int height, byte[] dstBuf, int dstOff, int dstLen, int startShift) {

        for (int y = 0; y < height; y++) {
            int srcI = sourceStride * y + srcOff;
            int dstI = y * dstLen + dstOff;
            for (int sh = startShift, x = 0; x < width; x++) {
                // Opaque color with the first source byte in the low bits
                int argb = 0xff000000 | (srcBuf[srcI + 2] & 255) << 16 | (srcBuf[srcI + 1] & 255) << 8 | srcBuf[srcI] & 255;
                int v = palette.get(argb);
                // Lookups above maxValue are replaced by paletteShift.
                if (v > maxValue) v = paletteShift;
                currentByte = (byte) (currentByte | ((byte) (v << sh)));
                sh -= destBitsPerPixel;
                // Flushing at the row end writes a partial last byte with its unused low bits
                // zero. Clearing currentByte stops bits carrying into the next byte or row.
                if (sh < 0 || x + 1 == width) {
                    sh = shift;
                    dstBuf[dstI++] = currentByte;
                    currentByte = 0;
                }
                // Three bytes are read at srcI, but the source index advances by bytesPerRow per
                // pixel.
                srcI += bytesPerRow;
            }
        }
    }
}
