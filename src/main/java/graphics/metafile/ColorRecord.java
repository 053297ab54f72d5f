/*
 * Record carrying a single Color32; equality and hashing look only at that color and ignore the
 * header fields.
 */
package graphics.metafile;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import metafile.emfplus.records.Color32;

public class ColorRecord extends AbstractStateRecord
{
  /**
   * The no-arg constructor stamps the record type code, while the copy constructor takes it from
   * the source header instead.
   */
  public ColorRecord()
  {
    type = 0x4009;
  }

  public ColorRecord(BaseRecord emfPlusRecord)
  {
    super(emfPlusRecord);
  }

  /// <inheritdoc />
  @Override
  public boolean equals(Object obj)
  {
    if (ValueConverter.referenceEquals(null, obj))
    {
      return false;
    }
    if (ValueConverter.referenceEquals(this, obj))
    {
      return true;
    }
    if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
    {
      return false;
    }
    ColorRecord other = (ColorRecord) obj;
    return ValueConverter.objectsEqual(color, other.color);
  }

  @Override
  public int hashCode()
  {
    // A null color hashes to 0, so hashCode never dereferences null.
    return color != null ? color.hashCode() : 0;
  }

  public Color32 color;

  @Override
  public String toString()
  {
    return StringUtils.format("[{0}, Color: {1}]", super.toString(), color);
  }
}
