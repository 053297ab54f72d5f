/*
 * Converts packed ARGB ints to four bytes per pixel under a CMYK colour space. Each channel is
 * inverted, a shared component max1 is taken out, and the remainders are scaled.
 */
package image.colorspace;

import app.helpers.Calculations;
import f.g.b.yf0.cache2.JpegColorSpace;
import app.callback.ByteNodeVisitor;
import imaging.jpeg.AbstractPixelFilter;
import app.wmf.math.ValueConverter;

public class RgbToCmyk
extends AbstractPixelFilter
{
    public RgbToCmyk(ByteNodeVisitor nextVisitor) {
        this.next = nextVisitor;
        this.params = JpegColorSpace.cmyk();
    }

    @Override
    public void packPixels(int[] srcPixels, byte[] dstPixels) {
        // dstPixels must hold four bytes per source pixel.
        int dstIndex = 0;
        for (int i = 0; i < srcPixels.length; ++i) {
            // Channels are inverted (1 - value) before the black component is extracted.
            double red = 1.0 - (double)((byte)(srcPixels[i] >> 16 & 0xFF) & 0xFF) / 255.0;
            double green = 1.0 - (double)((byte)(srcPixels[i] >> 8 & 0xFF) & 0xFF) / 255.0;
            double blue = 1.0 - (double)((byte)(srcPixels[i] & 0xFF) & 0xFF) / 255.0;
            // max1 comes from ValueConverter.minDouble over 1 and the three inverted channels.
            double max1 = ValueConverter.minDouble(ValueConverter.minDouble(ValueConverter.minDouble(1.0, red), green), blue);
            double cyan = 0.0;
            double yellow = 0.0;
            double magenta = 0.0;
            // When max1 is within 0.001 of 1, the three ratios stay 0, avoiding a division by a
            // near-zero 1 - max1.
            if (ValueConverter.absDouble(max1 - 1.0) >= 0.001) {
                double max1Scaled = 1.0 - max1;
                cyan = (green - max1) / max1Scaled;
                magenta = (red - max1) / max1Scaled;
                yellow = (blue - max1) / max1Scaled;
            }
            // Recomputed because the copy inside the branch is out of scope; every output byte
            // scales by it whether or not the branch ran.
            double max1Scaled = 1.0 - max1;
            // The first byte comes from magenta through Calculations.nestedProductSum, the next
            // two from cyan and yellow bounded through ValueConverter against 0 and 255, the last
            // from max1Scaled alone.
            int b = (int)Calculations.nestedProductSum((1.0 - magenta) * 255.0, max1Scaled, 255.0, 0.0);
            dstPixels[dstIndex++] = (byte)b;
            b = (int)ValueConverter.maxDouble(0.0, ValueConverter.minDouble(255.0, (1.0 - cyan) * 255.0 * max1Scaled));
            dstPixels[dstIndex++] = (byte)b;
            b = (int)ValueConverter.maxDouble(0.0, ValueConverter.minDouble(255.0, (1.0 - yellow) * 255.0 * max1Scaled));
            dstPixels[dstIndex++] = (byte)b;
            b = (int)Calculations.nestedProductSum(max1Scaled, 255.0, 255.0, 0.0);
            dstPixels[dstIndex++] = (byte)b;
        }
    }
}
