/*
 * Page scale record: the float scale is a field, while the page unit is read from the low byte of
 * the header flags. Equality includes the header through matchesFields, so two records that differ
 * only in unit are unequal.
 */
package graphics.metafile;

import app.graphics.enums.GraphicsUnit;
import app.text.StringUtils;
import app.text.EnumFormatter;
import app.wmf.math.ValueConverter;

public class PageScaleRecord extends SimpleRecord
{
  public PageScaleRecord()
  {
    type = 0x4030;
  }

  public float pageScale;

  public PageScaleRecord(BaseRecord emfPlusRecord)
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
    PageScaleRecord other = (PageScaleRecord) obj;
    return matchesFields(other)
        && ValueConverter.floatEquals(pageScale, other.pageScale);
  }

  @Override
  public int hashCode()
  {
    var hash = super.hashCode();
    hash = hash * 397 ^ ValueConverter.hashFloat(pageScale);
    return hash;
  }

  @Override
  public String toString()
  {
    return StringUtils.format("{0}, PageUnit: {1}, PageScale: {2}",
        super.toString(), EnumFormatter.formatEnum(GraphicsUnit.class, getPageUnit()), pageScale);
  }

  /**
   * Masking with 0xFF removes the byte's sign: flags 0x00FF give byte -1 and unit 255, and flags
   * 0x0102 give unit 2.
   */
  public final int getPageUnit()
  {
    return getFlagsLowByte() & 0xFF;
  }
}
