/*
 * Converts four-byte pixels to Y, Cb and Cr bytes in two steps. First, each of the first three
 * bytes is scaled by the fourth to give RGB. That RGB is then run through a 16.16 fixed-point
 * table built in the constructor. Each output byte is three table lookups summed and shifted right
 * by 16.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.cache2.JpegColorSpace;

public class RgbToYccTableConverter extends PixelConverter {
    /**
     * The table has eight 256-entry segments: Y weights at 0, 256 and 512, Cb weights at 768, 1024
     * and 1280, and Cr weights at 1280, 1536 and 1792.
     */
    public final int[] yccTable = new int[2048];
    @Override
    public void convertLine( byte[] source, int sourceIndex, int rowStride, int rowLength, int rowCount, byte[] destination, int destinationIndex, int destinationStride )
    {
        for (int row = 0; row < rowCount; row++)
        {
            int sourceRowIndex = this.sourceStride * row + sourceIndex;
            int destinationRowIndex = destinationStride * row + destinationIndex;
            for (int x = 0; x < rowLength; x++)
            {
                // Each pixel is addressed as CHANNELS.length times the column, counted from the
                // row start. ChannelLayout.CHANNELS must therefore be non-null, and its length
                // sets the step between pixels.
                int sourceIndex2 = ChannelLayout.CHANNELS.length * x + sourceRowIndex;
                int sourceRowIndex1 = sourceIndex2 + 1;
                double v1 = 1.0 - (source[sourceIndex2] & 255) / 255.0;
                int sourceRowIndex2 = sourceRowIndex1;
                sourceRowIndex1 = sourceRowIndex2 + 1;
                double v2 = 1.0 - (source[sourceRowIndex2] & 255) / 255.0;
                sourceRowIndex2 = sourceRowIndex1;
                sourceRowIndex1 = sourceRowIndex2 + 1;
                double v3 = 1.0 - (source[sourceRowIndex2] & 255) / 255.0;
                sourceRowIndex2 = sourceRowIndex1;
                double v4 = 1.0 - (source[sourceRowIndex2] & 255) / 255.0;

                // CMYK to RGB first, then RGB to YCbCr through the fixed-point table
                byte r = (byte)( Calculations.nestedProductSum((1.0 - v1) * 255.0, (1.0 - v4), 255.0, 0.0));
                // Green is the second byte times the fourth byte over 255, clamped and truncated,
                // so 128 and 255 give 128.
                byte g = (byte)ValueConverter.maxDouble(0.0, ValueConverter.minDouble(255.0, 255.0 * (1.0 - v2) * (1.0 - v4)));
                byte b = (byte)ValueConverter.maxDouble(0.0, ValueConverter.minDouble(255.0, 255.0 * (1.0 - v3) * (1.0 - v4)));

                // With this table a gray pixel such as 100, 100, 100 gives Cb and Cr of 128. The
                // chroma weights cancel to 0, leaving only the 128 offset.
                destination[destinationRowIndex] = (byte)(yccTable[(r & 255)] + yccTable[256 + (g & 255)] +
                        yccTable[512 + (b & 255)] >> 16);
                ++destinationRowIndex;
                destination[destinationRowIndex] = (byte)(yccTable[768 + (r & 255)] + yccTable[1024 + (g & 255)] +
                        yccTable[1280 + (b & 255)] >> 16);
                ++destinationRowIndex;
                destination[destinationRowIndex] = (byte)(yccTable[1280 + (r & 255)] + yccTable[1536 + (g & 255)] +
                        yccTable[1792 + (b & 255)] >> 16);
                ++destinationRowIndex;
            }
        }
    }
    public RgbToYccTableConverter(int sourceStride2, int dpi, int sourcePixelsPerRow, JpegColorSpace sourceColorFormat, IntRectangle area, JpegColorSpace colorFormat, int destinationStride)
    {
        super(sourceStride2, dpi, sourcePixelsPerRow, sourceColorFormat, area.duplicate(), colorFormat, destinationStride);
        for (int i = 0; i <= 255; ++i)
        {
            yccTable[i + 0] = toFixed(0.299) * i;
            yccTable[i + 256] = toFixed(0.587) * i;
            yccTable[i + 512] = toFixed(0.114) * i + 32768;
            yccTable[i + 768] = -toFixed(0.16874) * i;
            yccTable[i + 1024] = -toFixed(0.33126) * i;
            yccTable[i + 1280] = toFixed(0.5) * i + 8388608 + 32768 - 1;
            yccTable[i + 1536] = -toFixed(0.41869) * i;
            yccTable[i + 1792] = -toFixed(0.08131) * i;
        }
    }

    // 16.16 fixed-point value, rounded
    public static int toFixed( double value ) {
        // 0.5 becomes exactly 32768, the value that both the Cb and Cr uses of the segment at 1280
        // depend on.
        return (int)(value * 65536.0 + 0.5);
    }
}
