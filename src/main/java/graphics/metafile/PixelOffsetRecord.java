/*
 * Record with no payload fields whose pixel offset mode sits in the low byte of the flags; it adds
 * only a text form and inherits BaseRecord's header equality and hashing.
 */
package graphics.metafile;

import app.graphics.enums.PixelOffsetMode;
import app.text.StringUtils;
import app.text.EnumFormatter;

public class PixelOffsetRecord extends AbstractCoordinateRecord
{
  public PixelOffsetRecord()
  {
    type = 0x4022;
  }

  public PixelOffsetRecord(BaseRecord emfPlusRecord)
  {
    super(emfPlusRecord);
  }

  @Override
  public String toString()
  {
    return StringUtils.format("{0}, PixelOffsetMode: {1}", super.toString(), EnumFormatter.formatEnum(PixelOffsetMode.class, getFlagsLowByte()));
  }
}
