/*
 * Record holding a brush number, a rectangle count and the rectangles. Equality and hashing use
 * only brushId, count and rectData, and skip the header and flags that isSameBrush would check.
 */
package graphics.metafile;

import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import metafile.emfplus.records.RectangleBase;

public class RectArrayRecord2 extends AbstractBrushRecord
{
  public RectArrayRecord2()
  {
    type = 0x400a;
  }

  public RectArrayRecord2(BaseRecord emfPlusRecord)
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
    RectArrayRecord2 other = (RectArrayRecord2) obj;
    return brushId == other.brushId
        && count == other.count
        && app.chart2.ArrayUtil.arraysEqual(rectData, other.rectData);
  }

  @Override
  public int hashCode()
  {
    int hash = brushId;
    // Only the low 32 bits of count enter the hash, so a count of 0x1_0000_0002 folds in as 2.
    hash = hash * 397 ^ (int) count;
    // A null rectData contributes 0 instead of failing.
    hash = hash * 397 ^ (rectData != null ? SystemArray.wrap(rectData).hashCode() : 0);
    return hash;
  }

  /// <summary>
  ///   矩形数
  /// </summary>
  public long count;
  /// <summary>
  ///   绘制数据 - 描述矩形坐标和大小的数据值
  /// </summary>
  public RectangleBase[] rectData;

  @Override
  public String toString()
  {
    // rectData is handed whole to the formatter; there is no per-element loop as in CurveRecord.
    return StringUtils.format("{0}, Count: {1}, RectData: {2}",
        super.toString(), count, rectData);
  }
}
