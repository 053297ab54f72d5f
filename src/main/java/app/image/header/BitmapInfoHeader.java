/*
 * Info-style bitmap header that adds width, height, compression, image size, pixel densities and
 * color counts to the inherited fields. write lays them out in a fixed order: 32 bits per value,
 * except planes and bitCount at 16 bits. equals compares every field, and hashCode mixes all but
 * the inherited ones.
 */
package app.image.header;

import com.aspose.slides.exceptions.ArgumentException;

import app.draw.constants.BitmapCompression;
import app.io2.BinaryWriter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class BitmapInfoHeader extends BitmapHeader
{
  public int width, height;
  public long compression, imageSize;
  public int xPelsPerMeter, yPelsPerMeter;
  public long colorUsed, colorImportant;

  @Override
  public boolean equals(Object obj)
  {
    return !ValueConverter.referenceEquals(null, obj) && (ValueConverter.referenceEquals(this, obj) || !(ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) 
        && ((BitmapInfoHeader) obj).width == width && ((BitmapInfoHeader) obj).height == height 
        && ((BitmapInfoHeader) obj).xPelsPerMeter == xPelsPerMeter 
        && ((BitmapInfoHeader) obj).yPelsPerMeter == yPelsPerMeter 
        && ((BitmapInfoHeader) obj).compression == compression 
        && ((BitmapInfoHeader) obj).imageSize == imageSize 
        && ((BitmapInfoHeader) obj).colorUsed == colorUsed 
        && ((BitmapInfoHeader) obj).colorImportant == colorImportant 
        && ((BitmapInfoHeader) obj).planes == planes && ((BitmapInfoHeader) obj).bitCount == bitCount 
        && ((BitmapInfoHeader) obj).headerSize == headerSize);
  }

  @Override
  public void write(BinaryWriter wr)
  {
    wr.writeInt32((int) headerSize);
    wr.writeInt32(width);
    wr.writeInt32(height);
    wr.writeInt16((short) planes);
    wr.writeInt16((short) (bitCount & 0xffff));
    // Only the low 32 bits of compression are written, and the cast turns values from 2^31 upward
    // into negative ints with the same bit pattern.
    wr.writeInt32((int) (compression & 0xffffffffL));
    wr.writeInt32((int) imageSize);
    wr.writeInt32(xPelsPerMeter);
    wr.writeInt32(yPelsPerMeter);
    wr.writeInt32((int) colorUsed);
    wr.writeInt32((int) colorImportant);
  }

  /**
   * Rejects zero and negative widths, but the public field can still be assigned directly without
   * this check.
   */
  public final void setWidth(int width)
  {
    if (width <= 0)
    {
      throw new ArgumentException("This value MUST be positive.");
    }
    this.width = width;
  }

  /**
   * Only zero is rejected, so a negative height is accepted here.
   */
  public final void setHeight(int height)
  {
    if (height == 0)
    {
      throw new com.aspose.slides.exceptions.ArgumentException("This value MUST NOT be zero.");
    }
    this.height = height;
  }

  @Override
  public int hashCode()
  {
    // Each step multiplies the running hash by 397 and XORs in the next field, taking the low 32
    // bits of the long fields. The inherited planes, bitCount and headerSize are left out, which
    // stays consistent with equals.
    return ((((((width * 397 ^ height) * 397 ^ (int) (compression & 4294967295L)) * 397
        ^ (int) imageSize) * 397 ^ xPelsPerMeter) * 397
        ^ yPelsPerMeter) * 397 ^ (int) (colorUsed & 4294967295L)) * 397
        ^ (int) (colorImportant & 4294967295L);
  }

  @Override
  public String toString()
  {
    return StringUtils.format(
        "{0}, Width: {1}, Height: {2}, Compression: {3}, ImageSize: {4}, XPelsPerMeter: {5}, YPelsPerMeter: {6}, ColorUsed: {7}, ColorImportant: {8}",
        super.toString(),
        width,
        height,
        EnumFormatter.formatEnum(BitmapCompression.class, compression),
        imageSize,
        xPelsPerMeter,
        yPelsPerMeter,
        colorUsed,
        colorImportant);
  }
}
