/*
 * Record adding a flags word and a ShapeProperties matrix to the header, with equality and hashing
 * over the header fields, the flags and the matrix.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.ShapeProperties;
import app.wmf.math.ValueConverter;

public class ModifyRecord
  extends BaseRecord
{
  public long flags;
  public ShapeProperties matrix;

  public ModifyRecord(RecordHeader header)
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
    ModifyRecord other = (ModifyRecord)obj;
    if ((super.equalsFields(other)) && (this.flags == other.flags) && (ValueConverter.objectsEqual(this.matrix, other.matrix)))
      result = true;
    else
      result = false;
    return result;
  }

  @Override
  public int hashCode()
  {
    // The cast keeps only the low 32 bits of flags, so flags differing only above bit 31 hash
    // alike yet still compare unequal.
    int i = 397 * (397 * super.hashCode() ^ (int)this.flags);
    ShapeProperties matrix = this.matrix;
    int j;
    // A null matrix adds 0 to the final XOR.
    if (matrix != null)
      j = matrix.hashCode();
    else
      j = 0;
    return i ^ j;
  }
}
