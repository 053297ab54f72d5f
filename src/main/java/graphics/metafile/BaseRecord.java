/*
 * Holds the common header of an EMF+ record (type, flags, total size, data size and stream offset)
 * plus the owning font cache, and supplies header equality, hashing, flag-bit tests and a text
 * form. Subclasses call matchesFields, super.hashCode or super.toString to fold these header
 * values into their own results.
 */
package graphics.metafile;

import app.text.StringUtils;
import app.text.EnumFormatter;
import app.wmf.math.ValueConverter;
import app.font.cache.FontCache;
import app.graphics.enums.EmfPlusRecordType;
import app.imaging.model.CopyableRecord;

/// <summary>
///   EMF+ 记录基类
/// </summary>
public class BaseRecord extends CopyableRecord
{
  public FontCache owner;
  public short type;
  public short flags;
  public int size;
  public int dataSize;
  public long offset;

  /**
   * Subclasses use this to adopt another record's header; flags, size and dataSize are read
   * through getters, so an override in the source's class is honoured, while owner is shared by
   * reference.
   */
  public BaseRecord(BaseRecord emfPlusRecord)
  {
    owner = emfPlusRecord.owner;
    type = emfPlusRecord.type;
    flags = emfPlusRecord.getFlags();
    size = emfPlusRecord.getSize();
    dataSize = emfPlusRecord.getDataSize();
    offset = emfPlusRecord.offset;
  }

  public BaseRecord()
  {
  }

  public BaseRecord(FontCache owner)
  {
    this.owner = owner;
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
    // Runtime classes already match here, so the cast cannot fail; owner and offset are left out,
    // so records with equal headers at different offsets compare equal.
    return matchesFields((BaseRecord) obj);
  }

  public short getFlags()
  {
    return flags;
  }

  public int getDataSize()
  {
    return dataSize;
  }

  public int getSize()
  {
    return size;
  }

  @Override
  public int hashCode()
  {
    // Only the four fields that equals compares enter the hash, so equal records always hash
    // alike.
    var hash = 0;
    hash = hash * 397 ^ type;
    hash = hash * 397 ^ ValueConverter.packShortPair(flags);
    hash = hash * 397 ^ size;
    hash = hash * 397 ^ dataSize;
    return hash;
  }

  public final boolean matchesFields(BaseRecord other)
  {
    return type == other.type
        && flags == other.flags
        && size == other.size
        && dataSize == other.dataSize;
  }

  public final byte getFlagsLowByte()
  {
    return (byte) (flags & 0xFF);
  }

  public final byte getFlagsByte()
  {
    return (byte) (flags & 0xFF);
  }

  /**
   * hasFlag(15) tests mask 0x8000; a short with that bit set is negative, but sign extension to
   * int keeps the bit, so the test still returns true.
   */
  public final boolean hasFlag(int bit)
  {
    var mask = 1 << bit;
    return (flags & mask) == mask;
  }

  @Override
  public String toString()
  {
    return StringUtils.format("Type: {0}, Flags: {1}, Size: {2}, DataSize: {3}, Offset: {4}",
        EnumFormatter.formatEnum(EmfPlusRecordType.class, type),
        flags, size, dataSize, offset);
  }
}
