/*
 * Curve record holding a start offset, segment count, tension, point count and point array. equals
 * and hashCode compare these payload fields only, not the inherited header. toString renders the
 * point list and appends it after the header text.
 */
package graphics.metafile;

import app.encoding.TextBuilder;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import metafile.emfplus.records.AbstractData;

/// <summary>
///   表示 EMF+ CurveRecord 记录。
/// </summary>
public class CurveRecord extends AbstractStateRecord
{
  public CurveRecord()
  {
    type = 0x4018;
  }

  public CurveRecord(BaseRecord emfPlusRecord)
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
    CurveRecord other = (CurveRecord) obj;
    // Tension is compared through ValueConverter.floatEquals rather than ==, and the points
    // through the array helper, after the cheaper int checks.
    return curveOffset == other.curveOffset
        && numSegments == other.numSegments
        && ValueConverter.floatEquals(tension, other.tension)
        && count == other.count
        && app.chart2.ArrayUtil.arraysEqual(pointData, other.pointData);
  }

  @Override
  public int hashCode()
  {
    var hash = curveOffset;
    hash = hash * 397 ^ numSegments;
    hash = hash * 397 ^ ValueConverter.hashFloat(tension);
    hash = hash * 397 ^ count;
    // A null pointData contributes 0, so the hash stays defined when no points are set.
    hash = hash * 397 ^ (pointData != null ? SystemArray.wrap(pointData).hashCode() : 0);
    return hash;
  }

  /// <summary>
  ///   起始点偏移。
  /// </summary>
  public int curveOffset;
  /// <summary>
  ///   曲线段数
  /// </summary>
  public int numSegments;
  /// <summary>
  ///   曲线张力
  /// </summary>
  public float tension;
  /// <summary>
  ///   曲线点总数
  /// </summary>
  public int count;
  /// <summary>
  ///   构成曲线的点
  /// </summary>
  public AbstractData[] pointData;

  @Override
  public String toString()
  {
    // Each item is followed by ", ", so two points print as "[p1, p2, ]" and an empty array as
    // "[]"; pointData must be non-null when this runs.
    var builder = new TextBuilder(null);
    builder.appendString("[");
    for (var item : pointData)
    {
      builder.appendObject(item);
      builder.appendString(", ");
    }
    builder.appendString("]");
    return StringUtils.format("{0}, Offset: {1}, NumSegments: {2}, Tension: {3}, Count: {4}, PointData: {5}",
        super.toString(), curveOffset, numSegments, tension, count, builder);
  }
}
