/*
 * Transform record adding a long mode; equality, hashing and toString each build on the base class
 * result, and toString shows the mode through the WorldTransformMode enum formatter.
 */
package app.graphics.core.metafile.records;

import gdi.constants2.WorldTransformMode;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class ModifyWorldRecord
  extends TransformRecordBase
{
  public long mode;

  public ModifyWorldRecord(RecordHeader header)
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
    ModifyWorldRecord other = (ModifyWorldRecord)obj;
    if ((super.fieldsEqual(other)) && (this.mode == other.mode))
      result = true;
    else
      result = false;
    return result;
  }

  @Override
  public int hashCode()
  {
    // XOR applies after the multiply: a base hash of 1 and a mode of 2 give 397 ^ 2 = 399, and
    // only the low 32 bits of mode count.
    return 397 * super.hashCode() ^ (int)this.mode;
  }

  @Override
  public String toString()
  {
    return StringUtils.format("{0}, ModifyWorldTransformMode: {1}", super.toString(), EnumFormatter.formatEnum(WorldTransformMode.class, this.mode));
  }
}
