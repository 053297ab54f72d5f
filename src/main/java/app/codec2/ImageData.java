package app.codec2;

/**
 * Holds the pixel data of an image.
 */
public final class ImageData
{
  public byte[] data;

  /**
   * Array of alpha values - if an image has alpha - is this array.
   */
  public byte[] alpha;

  /**
   * true if image has alpha.
   */
  public boolean hasAlpha;

  /**
   * Color type of an image.
   */
  public int colorType;

  /**
   * Bits per component.
   */
  public int bitsPerComponent;

  /**
   * Palette.
   */
  public Color2[] palette;

  public ImageData(byte[] data, byte[] alpha, boolean hasAlpha,
    int colorType, int bitsPerComponent)
  {
    this.data = data;
    this.alpha = alpha;
    this.hasAlpha = hasAlpha;
    this.colorType = colorType;

    // Color type 1 is indexed
    if (colorType == 1
      && bitsPerComponent != 1 && bitsPerComponent != 4
      && bitsPerComponent != 8)
      throw new IllegalArgumentException(
        "Wrong bitsPerComponent value with indexed color model");

    this.bitsPerComponent = bitsPerComponent;
    // There is no palette until one is assigned.
    this.palette = null;
  }

  /**
   * Converts three bytes to four with ByteSwap.rgbToCmyk and stores them
   * in OUT starting at outOffset.
   */
  public static void encodeTriplet(byte IN, byte threeBytes, byte IN1,
		  byte[] OUT, int outOffset)
  {
	// Writes four bytes at outOffset through outOffset + 3, so OUT needs that room.
	byte[] encodedTriplet = ByteSwap.rgbToCmyk(IN, threeBytes, IN1);
	
	OUT[outOffset]     = encodedTriplet[0];
	OUT[outOffset + 1] = encodedTriplet[1];
	OUT[outOffset + 2] = encodedTriplet[2];
	OUT[outOffset + 3] = encodedTriplet[3];
    
  }

}
