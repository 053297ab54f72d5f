/*
 * Converts packed ARGB ints to Y, Cb and Cr bytes with 16.16 fixed-point lookup tables that each
 * instance builds once, under a YCbCr colour space.
 */
package image.colorspace;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.callback.ByteNodeVisitor;
import imaging.jpeg.AbstractPixelFilter;

public class ArgbToYCbCr
extends AbstractPixelFilter
{
    public final int[] lookup;

    public ArgbToYCbCr(ByteNodeVisitor nextVisitor) {
        int i;
        this.next = nextVisitor;
        this.params = JpegColorSpace.ycbcr();
        // 16.16 fixed-point coefficient tables, 256 entries per coefficient.
        this.lookup = new int[2048];
        for (i = 0; i <= 255; ++i) {
            this.lookup[i + 0] = ArgbToYCbCr.toFixed16(0.299) * i;
            this.lookup[i + 256] = ArgbToYCbCr.toFixed16(0.587) * i;
            this.lookup[i + 512] = ArgbToYCbCr.toFixed16(0.114) * i + 32768;
            // Tables at 768 and 1024 hold the negated red and green weights for Cb; those at 1536
            // and 1792 hold the negated green and blue weights for Cr.
            this.lookup[i + 768] = - ArgbToYCbCr.toFixed16(0.16874) * i;
            this.lookup[i + 1024] = - ArgbToYCbCr.toFixed16(0.33126) * i;
            // This 0.5 table serves both Cb (blue) and Cr (red); it adds 128 << 16 to centre
            // chroma and 32767 for rounding.
            this.lookup[i + 1280] = ArgbToYCbCr.toFixed16(0.5) * i + 8388608 + 32768 - 1;
            this.lookup[i + 1536] = - ArgbToYCbCr.toFixed16(0.41869) * i;
            this.lookup[i + 1792] = - ArgbToYCbCr.toFixed16(0.08131) * i;
        }
    }

    @Override
    public void packPixels(int[] srcPixels, byte[] dstPixels) {
        int r;
        int i;
        // Exactly three bytes per pixel are required, so a mismatched buffer fails before anything
        // is written.
        if (srcPixels.length * 3 != dstPixels.length) {
            throw new IllegalArgumentException("Cannot convert colors.");
        }
        int dstIndex = 0;
        for (i = 0; i < srcPixels.length; ++i) {
            r = (byte)(srcPixels[i] >> 16 & 0xFF) & 0xFF;
            int g = (byte)(srcPixels[i] >> 8 & 0xFF) & 0xFF;
            int b = (byte)(srcPixels[i] & 0xFF) & 0xFF;
            dstPixels[dstIndex++] = (byte)(this.lookup[r + 0] + this.lookup[g + 256] + this.lookup[b + 512] >> 16);
            // e.g. grey 128,128,128: the Cb weights 11059 and 21709 sum to 32768, so -32768·128 +
            // 32768·128 + 8388608 + 32767 = 8421375, which shifts down to 128.
            dstPixels[dstIndex++] = (byte)(this.lookup[r + 768] + this.lookup[g + 1024] + this.lookup[b + 1280] >> 16);
            dstPixels[dstIndex++] = (byte)(this.lookup[r + 1280] + this.lookup[g + 1536] + this.lookup[b + 1792] >> 16);
        }
    }

    public static int toFixed16(double number) {
        return (int)(number * 65536.0 + 0.5);
    }
}
