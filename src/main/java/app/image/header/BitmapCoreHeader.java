/*
 * Core bitmap header that adds width and height to the inherited planes, bitCount and headerSize.
 * It provides value equality, hashing, a text form and binary output.
 */
package app.image.header;

import app.io2.BinaryWriter;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class BitmapCoreHeader extends BitmapHeader
{
  public int width, height;

  @Override
  public boolean equals(Object obj)
  {
    return !ValueConverter.referenceEquals(null, obj) 
        && (ValueConverter.referenceEquals(this, obj) || !(ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) 
        && ((BitmapCoreHeader) obj).width == width && ((BitmapCoreHeader) obj).height == height 
        && ((BitmapCoreHeader) obj).planes == planes && ((BitmapCoreHeader) obj).bitCount == bitCount 
        && ((BitmapCoreHeader) obj).headerSize == headerSize);
  }

  @Override
  public void write(BinaryWriter wr)
  {
    wr.writeInt32((int) headerSize);
    // Width and height are cut to 16 bits here, so a width of 70000 is written as 4464.
    wr.writeInt16((short) width);
    wr.writeInt16((short) height);
    wr.writeInt16((short) planes);
    wr.writeInt16((short) (bitCount & 0xffff));
  }

  public int hashCode()
  {
    int width = this.width;
    ShapeRenderUtil.checkUInt16Range(width);
    int height = this.height;
    ShapeRenderUtil.checkUInt16Range(height);
    // Only width and height feed the hash. Equals also compares the inherited fields, so equal
    // headers still hash alike.
    return ((width * 397) ^ height);
  }

  public String toString()
  {
    return StringUtils.format("{0}, Width: {1}, Height: {2}", super.toString(), width, height);
  }
}
