/*
 * Record with bounds, a size value, a brush value and a FontSelection payload; equality, hashing
 * and the labelled text form all combine these with the header.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import app.font.struct.FontSelection;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class RegionDataRecord2
  extends RecordBase
{
  public BoundingBox bounds;
  public long size6;
  public long brush;
  public FontSelection regionData;

  public RegionDataRecord2(RecordHeader header)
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
    RegionDataRecord2 other = (RegionDataRecord2)obj;
    // All five parts, header included, must match; regionData goes through
    // ValueConverter.objectsEqual.
    if ((super.equalsFields(other)) && (ValueConverter.objectsEqual(this.bounds, other.bounds)) && (this.size6 == other.size6) && (this.brush == other.brush) && (ValueConverter.objectsEqual(this.regionData, other.regionData)))
      result = true;
    else
      result = false;
    return result;
  }

  @Override
  public int hashCode()
  {
    int i = 397 * super.hashCode();
    BoundingBox bounds = this.bounds;
    int j;
    if (bounds != null)
      j = bounds.hashCode();
    else
      j = 0;
    long size6 = this.size6;
    // size6 and brush each contribute only their low 32 bits, XORed in and then multiplied by 397.
    int k = (397 * (i ^ j) ^ (int)size6) * 397;
    long brush = this.brush;
    int m = (k ^ (int)brush) * 397;
    FontSelection regionData = this.regionData;
    int n;
    // A null regionData adds 0, so the hash is then m alone.
    if (regionData != null)
      n = regionData.hashCode();
    else
      n = 0;
    return m ^ n;
  }

  @Override
  public String toString()
  {
    // The two longs are boxed with Long.valueOf so format receives objects; the labels RgnDataSize
    // and IhBrush show size6 and brush.
    return StringUtils.format("{0}, Bounds: {1}, RgnDataSize: {2}, IhBrush: {3}, RgnData: {4}", super.toString(), this.bounds, Long.valueOf(this.size6), Long.valueOf(this.brush), this.regionData);
  }
}
