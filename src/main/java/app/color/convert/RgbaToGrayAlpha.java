/*
 * Converts four-byte pixels into two-byte gray and alpha pairs. Gray is a weighted sum of the
 * three color bytes, and alpha is copied unchanged.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class RgbaToGrayAlpha extends PixelConverter {
  
  public RgbaToGrayAlpha(
      int srcStride,
      int width,
      int height,
      JpegColorSpace srcColorSpace,
      IntRectangle imageCoord,
      JpegColorSpace dstColorSpace,
      int sourceTransparentColorIndex) {
    super(
        srcStride,
        width,
        height,
        srcColorSpace,
        imageCoord.duplicate(),
        dstColorSpace,
        sourceTransparentColorIndex);
  }
  
  @Override
  public void convertLine(
      byte[] srcBuffer,
      int srcOffset,
      int position,
      int width,
      int height,
      byte[] dstBuffer,
      int dstOffset,
      int dstStride) {
    for (int idx = 0; idx < height; idx++) {
      int srcIndex = idx * sourceStride + srcOffset;
      int dstIndex = idx * dstStride + dstOffset;
      // The body advances srcIndex by three and the loop update by one more, giving four source
      // bytes per pixel.
      for (int jdx = 0; jdx < width; jdx++, srcIndex++) {
        // source pixels are stored as blue, green, red, alpha
        byte b = srcBuffer[srcIndex++];
        byte g = srcBuffer[srcIndex++];
        byte r = srcBuffer[srcIndex++];
        byte a = srcBuffer[srcIndex];
        // The weights are the Rec. 709 luma coefficients, and the sum is truncated, not rounded.
        // Pure red 255 gives 54.2, which is stored as 54.
        dstBuffer[dstIndex++] = (byte) (int)
            ((b & 0xFF) * 0.0722 + ((g & 0xFF) * 0.7152 + (r & 0xFF) * 0.2126));
        dstBuffer[dstIndex++] = a;
      }
    }
  }
}
