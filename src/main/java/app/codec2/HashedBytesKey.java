/*
 * A map key that pairs a private copy of a byte array with an integer index. Two keys are equal
 * only when the index, the hashCode field and the bytes all match.
 */
package app.codec2;

public final class HashedBytesKey
{
  public byte[] bytes;
  public int index;

  public int hashCode;

  public HashedBytesKey(byte[] data, int type)
  {
    this.bytes = FieldOps2.copyOf(data);
    this.index = type;
    this.hashCode = -1;
  }

  @Override
  public final boolean equals(Object obj_)
  {
    if (!(obj_ instanceof HashedBytesKey))
      return false;

    HashedBytesKey val = (HashedBytesKey) obj_;

    if (val.index != index)
      return false;

    if (val.hashCode != hashCode)
      return false;

    return FieldOps2.equalsBytes(bytes, val.bytes);
  }

  @Override
  public final int hashCode()
  {
    // With the field at its constructor value of -1, this gives hashBytes(bytes) * 37 + index -
    // 37.
    return FieldOps2.hashBytes(bytes) * 37 + index + hashCode * 37;
  }
}
