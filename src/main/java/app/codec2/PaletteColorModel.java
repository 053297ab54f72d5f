/*
 * Defines an indexed color model whose palette holds opaque 0xAARRGGBB entries built from separate
 * red, green and blue byte arrays. The constructor checks the bit depth and map size, fills the
 * palette and derives an index mask. The channel getters mask the pixel value and then read their
 * byte from the palette entry.
 */
package app.codec2;

import app.helpers.Calculations;

public final class PaletteColorModel extends IndexEntry {

  public static int[] rgbBits = new int[] { 8, 8, 8 };
  public static int[] argbBits = new int[] { 8, 8, 8, 8 };

  public PaletteColorModel(int bits, int mapSize, byte[] r, byte[] g, byte[] b) {
    super(bits, rgbBits, ColorSpace.fromId(1000), false, false, 1,
        (bits <= 8 ? 0 : bits <= 16 ? 1 : bits <= 32 ? 3 : Integer.SIZE));
    // These checks run after the superclass constructor, so the depth expression in the super call
    // is evaluated even for depths that are then rejected.
    if (bits <= 0 || bits > 16)
      throw new IllegalArgumentException("Number of bits must be between 1 and 16.");
    if (mapSize <= 0)
      throw new IllegalArgumentException(Calculations.concatStringNumberString("Map size (", mapSize, ") must be >= 1"));

    transparentIndex = -1;

    // The palette holds at least 256 entries. With mapSize 4 and pixelBits 2 it has max(4, 4, 256)
    // = 256 entries, and the unused ones stay zero.
    palette = new int[Math.max(Math.max(1 << pixelBits, mapSize), 256)];

    boolean gray = true;
    for (int i = 0; i < mapSize; i++) {
      // Each byte is masked to unsigned, and red, green and blue are packed as 0xRRGGBB.
      int rgb = (r[i] & 0xff) << 16 | (g[i] & 0xff) << 8 | b[i] & 0xff;
      gray = gray && (rgb >> 16 & 0xff) == (rgb & 0xff) && (rgb >> 8 & 0xff) == (rgb & 0xff);
      // Every defined entry gets alpha 0xff, so getAlpha returns 255 for each of them.
      palette[i] = 0xff000000 | rgb;
    }

    if (this.transparency != 1) {
      // The model is forced to three opaque data elements with 8-bit channels.
      this.transparency = 1;
      this.hasAlpha = false;
      this.numDataElements = 3;
      this.bitSizes = rgbBits;
    }

    /* depths 3 and 5..7 are widened to 4 and 8 for the index mask */
    int scaled = pixelBits == 3 ? 4 : pixelBits > 4 && pixelBits < 8 ? 8 : pixelBits;
    // For example, pixelBits 3 gives a mask of 0xF and pixelBits 6 gives 0xFF.
    indexMask = (1 << scaled) - 1;
  }

  public int transparentIndex;
  public int[] palette;
  public int indexMask;

  @Override
  public final int getAlpha(int channelValue) {
    // The pixel value is masked first, so with mask 0xF the value 0x1F reads entry 15.
    return palette[channelValue & indexMask] >> 24 & 0xff;
  }

  @Override
  public final int getBlue(int channelValue) {
    return palette[channelValue & indexMask] & 0xff;
  }

  @Override
  public final int getGreen(int channelValue) {
    return palette[channelValue & indexMask] >> 8 & 0xff;
  }

  @Override
  public final int getRed(int channelValue) {
    return palette[channelValue & indexMask] >> 16 & 0xff;
  }
}
