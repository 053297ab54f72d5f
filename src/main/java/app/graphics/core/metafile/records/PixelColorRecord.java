/*
 * Record pairing a SizeS pixel value with an ArgbColor, with equality, hashing and a labelled text
 * form over the header plus both fields.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.SizeS;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class PixelColorRecord
  extends RecordBase
{
  public SizeS pixel;
  public ArgbColor color;

  public PixelColorRecord(RecordHeader header)
  {
    super(header);
  }

  @Override
  public boolean equals(Object obj)
  {
    boolean isNull = ValueConverter.referenceEquals(null, obj);
    boolean result = false;
    if (isNull)
      return false;
    if (ValueConverter.referenceEquals(this, obj))
      return true;
    if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
      return false;
    PixelColorRecord other = (PixelColorRecord)obj;
    if ((super.equalsFields(other)) && (ValueConverter.objectsEqual(this.pixel, other.pixel)) && (ValueConverter.objectsEqual(this.color, other.color)))
      result = true;
    else
      result = false;
    return result;
  }

  @Override
  public int hashCode()
  {
    // The hash is 397 * ((397 * header hash) XOR pixel hash) XOR color hash, with 0 used for a
    // null field.
    int i = 397 * super.hashCode();
    SizeS pixel = this.pixel;
    int j;
    if (pixel != null)
      j = pixel.hashCode();
    else
      j = 0;
    int k = 397 * (i ^ j);
    ArgbColor color = this.color;
    int m;
    if (color != null)
      m = color.hashCode();
    else
      m = 0;
    return k ^ m;
  }

  @Override
  public String toString()
  {
    // Fields are passed as objects to StringUtils.format and land at {1} and {2}, after the header
    // text at {0}.
    return StringUtils.format("{0}, Pixel: {1}, Color: {2}", super.toString(), this.pixel, this.color);
  }
}
