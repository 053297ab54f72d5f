/*
 * Text-drawing record holding brush and format numbers, a character count, a layout rectangle, the
 * string and trailing padding bytes. Equality and hashing cover all six payload fields but not the
 * header, and toString reports the padding only by its length. brushId here is its own field,
 * because the class extends AbstractStateRecord rather than AbstractBrushRecord.
 */
package graphics.metafile;

import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import metafile.emfplus.records.FloatRectangle;

/// <summary>
///   表示 EMF+ DrawStringRecord 记录。
/// </summary>
public class DrawStringRecord extends AbstractStateRecord
{
  public DrawStringRecord()
  {
    type = 0x401c;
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
    DrawStringRecord other = (DrawStringRecord) obj;
    // The int fields are compared first, then the rectangle, string and padding through null-aware
    // helpers.
    return brushId == other.brushId
        && formatId == other.formatId
        && length == other.length
        && ValueConverter.objectsEqual(layoutRect, other.layoutRect)
        && StringUtils.equalsNullSafe(stringData, other.stringData)
        && app.chart2.ArrayUtil.byteArraysEqual(alignmentPadding, other.alignmentPadding);
  }

  public DrawStringRecord(BaseRecord emfPlusRecord)
  {
    super(emfPlusRecord);
  }

  @Override
  public int hashCode()
  {
    var hash = brushId;
    hash = hash * 397 ^ formatId;
    hash = hash * 397 ^ length;
    // Each reference field adds 0 when it is null, keeping the hash defined for partly filled
    // records.
    hash = hash * 397 ^ (layoutRect != null ? layoutRect.hashCode() : 0);
    hash = hash * 397 ^ (stringData != null ? stringData.hashCode() : 0);
    hash = hash * 397 ^ (alignmentPadding != null ? SystemArray.wrap(alignmentPadding).hashCode() : 0);
    return hash;
  }

  /// <summary>
  ///   笔刷
  /// </summary>
  public int brushId;
  /// <summary>
  ///   格式编号
  /// </summary>
  public int formatId;
  /// <summary>
  ///   字符串长度
  /// </summary>
  public int length;
  /// <summary>
  ///   文字显示区域
  /// </summary>
  public FloatRectangle layoutRect;
  /// <summary>
  ///   要显示的文字
  /// </summary>
  public String stringData;
  /// <summary>
  ///   对齐填充字节
  /// </summary>
  public byte[] alignmentPadding = new byte[0];

  @Override
  public String toString()
  {
    return StringUtils.format("{0}, BrushId: {1}, FormatId: {2}, Length: {3}, LayoutRect: {4}, StringData: {5}, AlignmentPadding: {6}",
        super.toString(), brushId, formatId, length, layoutRect, stringData, alignmentPadding.length);
  }
}
