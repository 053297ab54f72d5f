/*
 * Restore record naming a saved state by stackIndex; equality and hashing depend on stackIndex
 * alone, so header fields such as flags play no part.
 */
package graphics.metafile;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class RestoreStackRecord extends ExtendedRecord
{
  public RestoreStackRecord()
  {
    type = 0x4029;
  }

  public RestoreStackRecord(BaseRecord emfPlusRecord)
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
    RestoreStackRecord other = (RestoreStackRecord) obj;
    return stackIndex == other.stackIndex;
  }

  @Override
  public int hashCode()
  {
    // Casting the long index to int keeps its low 32 bits; equal indexes still give equal hashes,
    // which is all equals needs.
    return (int) stackIndex;
  }

  /// <summary>
  ///   堆栈中保存的状态的编号。
  /// </summary>
  public long stackIndex;

  @Override
  public String toString()
  {
    return StringUtils.format("{0}, StackIndex: {1}", super.toString(), stackIndex);
  }
}
