/*
 * Drops alpha from packed ARGB ints and writes red, green and blue bytes per pixel under an RGB
 * 24-bit colour space.
 */
package image.colorspace;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.callback.ByteNodeVisitor;
import imaging.jpeg.AbstractPixelFilter;

public class ArgbToRgb24
extends AbstractPixelFilter
{
    public ArgbToRgb24(ByteNodeVisitor nextVisitor) {
        this.next = nextVisitor;
        this.params = JpegColorSpace.rgb24Bpp();
    }

    @Override
    public void packPixels(int[] srcPixels, byte[] dstPixels) {
        // dstPixels must hold three bytes per source pixel, written as R, G, B.
        int dstIndex = 0;
        for (int i = 0; i < srcPixels.length; ++i) {
            dstPixels[dstIndex++] = (byte)(srcPixels[i] >> 16 & 0xFF);
            dstPixels[dstIndex++] = (byte)(srcPixels[i] >> 8 & 0xFF);
            dstPixels[dstIndex++] = (byte)(srcPixels[i] & 0xFF);
        }
    }
}
