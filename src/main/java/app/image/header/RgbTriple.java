/*
 * Three int color channels with value equality over red, green and blue, and a hash built from the
 * same three fields, so equal triples hash alike.
 */
package app.image.header;

import f.g.b.yf0.color.CloneableNode;
import app.wmf.math.ValueConverter;

public class RgbTriple extends CloneableNode
{
  public int red, green, blue;

  @Override
  public boolean equals(Object obj)
  {
    return !ValueConverter.referenceEquals(null, obj) && (ValueConverter.referenceEquals(this, obj) 
        || !(ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) 
        && ((RgbTriple) obj).red == red && ((RgbTriple) obj).green == green
        && ((RgbTriple) obj).blue == blue);
  }

  @Override
  public int hashCode()
  {
    return ((red * 397) ^ green) * 397 ^ blue;
  }
}
