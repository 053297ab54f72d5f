/*
 * Converts packed ARGB ints to one 8-bit luma byte per pixel with fixed-point table lookups, under
 * a grayscale colour space.
 */
package image.colorspace;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.callback.ByteNodeVisitor;
import imaging.jpeg.AbstractPixelFilter;

public class ArgbToLuma
extends AbstractPixelFilter
{
    public final int[] lookup;

    public ArgbToLuma(ByteNodeVisitor nextVisitor) {
        int i;
        this.next = nextVisitor;
        this.params = JpegColorSpace.grayscale();
        // 16.16 fixed-point coefficient tables, 256 entries per coefficient.
        this.lookup = new int[2048];
        for (i = 0; i <= 255; ++i) {
            // 0.299, 0.587 and 0.114 become 19595, 38470 and 7471, which sum to 65536, so white
            // gives 255 × 65536 + 32768 and shifts down to 255.
            this.lookup[i + 0] = ArgbToLuma.toFixed16(0.299) * i;
            this.lookup[i + 256] = ArgbToLuma.toFixed16(0.587) * i;
            // The 32768 added once here is half of 1 << 16, so the final shift rounds to nearest.
            this.lookup[i + 512] = ArgbToLuma.toFixed16(0.114) * i + 32768;
            this.lookup[i + 768] = - ArgbToLuma.toFixed16(0.16874) * i;
            this.lookup[i + 1024] = - ArgbToLuma.toFixed16(0.33126) * i;
            this.lookup[i + 1280] = ArgbToLuma.toFixed16(0.5) * i + 8388608 + 32768 - 1;
            this.lookup[i + 1536] = - ArgbToLuma.toFixed16(0.41869) * i;
            this.lookup[i + 1792] = - ArgbToLuma.toFixed16(0.08131) * i;
        }
    }

    @Override
    public void packPixels(int[] srcPixels, byte[] dstPixels) {
        // dstPixels needs at least one byte per source pixel; alpha is ignored.
        int dstIndex = 0;
        for (int i = 0; i < srcPixels.length; ++i) {
            int r = (byte)(srcPixels[i] >> 16 & 0xFF) & 0xFF;
            int g = (byte)(srcPixels[i] >> 8 & 0xFF) & 0xFF;
            int b = (byte)(srcPixels[i] & 0xFF) & 0xFF;
            dstPixels[dstIndex++] = (byte)(this.lookup[r + 0] + this.lookup[g + 256] + this.lookup[b + 512] >> 16);
        }
    }

    public static int toFixed16(double number) {
        return (int)(number * 65536.0 + 0.5);
    }
}
