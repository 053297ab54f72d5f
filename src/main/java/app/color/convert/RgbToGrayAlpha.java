package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class RgbToGrayAlpha extends PixelConverter {
  
  public RgbToGrayAlpha(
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
    // Starts at index 0 and walks the whole source buffer, without regard to offsets, width,
    // height or strides. The first byte of every three is taken as gray. Alpha is always opaque.
    for (int srcIndex = 0, dstIndex = 0;
         srcIndex < srcBuffer.length;
         srcIndex += 3) {
      dstBuffer[dstIndex++] = srcBuffer[srcIndex];
      dstBuffer[dstIndex++] = (byte) 0xFF;
    }
  }
}
