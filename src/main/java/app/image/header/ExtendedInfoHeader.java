/*
 * Holds the same fields as ExtendedInfoCopy: two offsets, a reserved value, version numbers, an
 * ObjectTriple, flags, two sizes and a label. It gives them value equality and a consistent hash.
 */
package app.image.header;

import f.g.b.yf0.color.CloneableNode;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ExtendedInfoHeader extends CloneableNode
{
  public long startOffset;
  public long endOffset;
  public long reserved;
  public int majorVersion;
  public int minorVersion;
  public ObjectTriple extraInfo;
  public int flags;
  public int sizeX, sizeY;
  public String label;

  @Override
  public boolean equals(Object obj)
  {
    // A null argument gives false before any cast. Otherwise the object must be this one, or be of
    // the same runtime type with all ten fields equal.
    return !ValueConverter.referenceEquals(null, obj) && (ValueConverter.referenceEquals(this, obj) 
        || !(ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) 
        && ((ExtendedInfoHeader) obj).startOffset == startOffset
        && ((ExtendedInfoHeader) obj).endOffset == endOffset 
        && ((ExtendedInfoHeader) obj).reserved == reserved 
        && ((ExtendedInfoHeader) obj).majorVersion == majorVersion
        && ((ExtendedInfoHeader) obj).minorVersion == minorVersion 
        && ValueConverter.objectsEqual(extraInfo, ((ExtendedInfoHeader) obj).extraInfo) 
        && ((ExtendedInfoHeader) obj).flags == flags
        && ((ExtendedInfoHeader) obj).sizeX == sizeX && ((ExtendedInfoHeader) obj).sizeY == sizeY 
        && StringUtils.equalsNullSafe(label, ((ExtendedInfoHeader) obj).label));
  }

  @Override
  public int hashCode()
  {
    // Casting the long offsets to int keeps their low 32 bits. Reserved is left out of the hash,
    // which is still consistent with equals because equal objects only need to hash alike.
    int hash = (int) startOffset * 397;
    hash = (((((int) endOffset ^ hash) * 397 ^ (int) 0L) * 397 ^ majorVersion) * 397 ^ minorVersion) * 397;
    hash = ((((hash ^ (extraInfo != null ? extraInfo.hashCode() : 0)) * 397 ^ flags) * 397 ^ sizeX) * 397 ^ sizeY) * 397;
    return hash ^ (label != null ? label.hashCode() : 0);
  }
}
