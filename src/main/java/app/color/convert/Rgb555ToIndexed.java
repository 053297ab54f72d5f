/*
 * Converts 16-bit pixels with three 5-bit fields into packed palette indices. Each pixel is
 * widened to an opaque 32-bit color and looked up in the inherited palette. Its index is then ORed
 * into trailingByte at a falling bit position. The byte is written out when the bit position drops
 * below zero or the row ends.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.callback.IntSource;
import app.drawing3.IntRectangle;

public class Rgb555ToIndexed extends PackedPaletteConverter {

  /**
   * Holds the destination byte being filled. It is cleared after each write, and a write always
   * happens on a row's last pixel, so a partial byte never carries into the next row.
   */
  public byte trailingByte;

  public Rgb555ToIndexed(
      int srcStride,
      int width,
      int height,
      JpegColorSpace srcColorSpace,
      IntRectangle imageCoord,
      JpegColorSpace dstColorSpace,
      int sourceTransparentColorIndex,
      IntSource dstPalette,
      int dstTransparentColorIndex) {
    super(
        srcStride,
        width,
        height,
        srcColorSpace,
        imageCoord.duplicate(),
        dstColorSpace,
        sourceTransparentColorIndex,
        dstPalette,
        dstTransparentColorIndex);
  }

  @Override
  public void packRow(
      byte[] srcBuffer,
      int srcOffset,
      int position,
      int width,
      int height,
      byte[] dstBuffer,
      int dstOffset,
      int dstStride,
      int firstBitPosition) {
    for (int i = 0; i < height; i++) {
      int srcIndex = srcOffset + i * sourceStride;
      int dstIndex = dstOffset + i * dstStride;
      int bitPosition = firstBitPosition;
      for (int p = 0; p < width; p++) {
        int argbIndex = srcIndex + p * bytesPerRow;
        // The two source bytes are read low byte first. The low five bits become blue, bits 5 to 9
        // green and bits 10 to 14 red; bit 15 is not read.
        int rgb555 =
            ((srcBuffer[argbIndex++] & 0xFF) | ((srcBuffer[argbIndex] & 0xFF) << 8));
        // expand the 5-bit channels to 8 bits, rounding to nearest
        int blue = (int) ((rgb555 & 0x1F) * 8.225806451612904 + 0.5);
        int green = (int) (((rgb555 & 0x3E0) >> 5) * 8.225806451612904 + 0.5);
        int red = (int) (((rgb555 & 0x7C00) >> 10) * 8.225806451612904 + 0.5);
        int rgb = ((0xFF << 24) & 0xFF000000) | ((red << 16) & 0x00FF0000)
            | ((green << 8) & 0x0000FF00) | (blue & 0x000000FF);
        int paletteIndex = palette.get(rgb);
        if (paletteIndex > maxValue) {
          paletteIndex = paletteShift;
        }
        paletteIndex = paletteIndex << bitPosition;
        trailingByte = (byte) (paletteIndex & 0xFF | trailingByte & 0xFF);
        bitPosition -= destBitsPerPixel;
        if (bitPosition < 0 || (p + 1) == width) {
          bitPosition = shift;
          dstBuffer[dstIndex++] = trailingByte;
          trailingByte = 0;
        }
      }
    }
  }
}
