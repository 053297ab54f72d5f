/*
 * Base for records that carry a brush number, adding a header-plus-brush comparison and a test of
 * the top flag bit.
 */
package graphics.metafile;

import app.text.StringUtils;

public abstract class AbstractBrushRecord extends AbstractStateRecord
{
  /// <summary>
  ///   笔刷对象的编号。
  /// </summary>
  public int brushId;

  public AbstractBrushRecord()
  {
  }

  public AbstractBrushRecord(BaseRecord emfPlusRecord) { super(emfPlusRecord); }

  /**
   * True only when type, flags, size, dataSize and brushId all match; owner and offset are never
   * compared.
   */
  public final boolean isSameBrush(AbstractBrushRecord other)
  {
    return super.matchesFields(other) && brushId == other.brushId;
  }

  public final boolean isExtendedBrush()
  {
    return hasFlag(15);
  }

  @Override
  public String toString()
  {
    return StringUtils.format("{0}, BrushId: {1}", super.toString(), brushId);
  }
}
