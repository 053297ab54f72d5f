/*
 * Record with bounds, a count, two float scales, a flags word and a GlyphRun array; equality
 * checks the header then each field, and hashing folds the same fields in declaration order.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import f.g.b.yf0.dib.BoundingBox;
import app.font.struct.GlyphRun;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class PolyTextExRecord
  extends RecordBase
{
  public BoundingBox bounds;
  public long count;
  public float exScale;
  public float eyScale;
  public long flags;
  public GlyphRun[] texts;

  public PolyTextExRecord(RecordHeader header)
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
    PolyTextExRecord other = (PolyTextExRecord)obj;
    // Scales are compared through ValueConverter.floatEquals rather than ==, and the texts arrays
    // through ArrayUtil.arrayEquals.
    if ((super.equalsFields(other)) && (ValueConverter.objectsEqual(this.bounds, other.bounds)) && (this.count == other.count) && (ValueConverter.floatEquals(this.exScale, other.exScale)) && (ValueConverter.floatEquals(this.eyScale, other.eyScale)) && (this.flags == other.flags) && (app.chart2.ArrayUtil.arrayEquals(this.texts, other.texts)))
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
    long count = this.count;
    int k = (397 * (i ^ j) ^ (int)count) * 397;
    float exScale = this.exScale;
    // exScale then eyScale are mixed through floatHashCode with a multiply by 397 between them, so
    // swapping the two values usually changes the hash.
    int m = (397 * (k ^ ValueConverter.floatHashCode(exScale)) ^ ValueConverter.floatHashCode(this.eyScale)) * 397;
    long flags = this.flags;
    // flags keeps only its low 32 bits; a null texts array then adds 0 to the final XOR.
    int n = (m ^ (int)flags) * 397;
    GlyphRun[] texts = this.texts;
    int i1;
    if (texts != null)
      i1 = SystemArray.wrap(texts).hashCode();
    else
      i1 = 0;
    return n ^ i1;
  }
}
