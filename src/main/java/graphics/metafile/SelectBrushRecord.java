/*
 * Brush selection record whose equality and hash are just brushId, ignoring the header fields that
 * isSameBrush would also compare.
 */
package graphics.metafile;

import app.wmf.math.ValueConverter;

public class SelectBrushRecord extends AbstractBrushRecord
{
  public SelectBrushRecord()
  {
    type = 0x4013;
  }

  public SelectBrushRecord(BaseRecord emfPlusRecord)
  {
    super(emfPlusRecord);
  }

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
    AbstractBrushRecord other = (SelectBrushRecord) obj;
    return brushId == other.brushId;
  }

  @Override
  public int hashCode()
  {
    // Returning brushId directly keeps hashing consistent with equals, which looks at nothing
    // else.
    return brushId;
  }
}
