/*
 * Save record naming a state slot by stackIndex. Unlike RestoreStackRecord, it also requires
 * matching header fields in equals and starts its hash from the superclass hash.
 */
package graphics.metafile;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class SaveStackRecord extends ExtendedRecord
{
  public SaveStackRecord()
  {
    type = 0x4026;
  }

  public SaveStackRecord(BaseRecord emfPlusRecord)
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
    SaveStackRecord other = (SaveStackRecord) obj;
    return matchesFields(other)
        && stackIndex == other.stackIndex;
  }

  @Override
  public int hashCode()
  {
    var hash = super.hashCode();
    // Only the low 32 bits of stackIndex enter the hash, so 0x1_0000_0003 folds in as 3.
    hash = hash * 397 ^ (int) stackIndex;
    return hash;
  }

  /// <summary>
  ///   堆栈中保存状态的编号。
  /// </summary>
  public long stackIndex;

  @Override
  public String toString()
  {
    return StringUtils.format("{0}, StackIndex: {1}", super.toString(), stackIndex);
  }
}
