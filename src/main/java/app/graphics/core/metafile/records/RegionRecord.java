/*
 * Comment-identifier record carrying bounds, a size value, a FontTableEntry array and raw bytes;
 * construction copies the source's identifiers, and equality and hashing cover these fields plus
 * the inherited ones.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import f.g.b.yf0.dib.BoundingBox;
import app.font.struct.FontTableEntry;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class RegionRecord
  extends CommentIdentifierRecord
{
  public BoundingBox bounds;
  public long size5;
  public FontTableEntry[] rects;
  public byte[] data;

  public RegionRecord(CommentIdentifierRecord source)
  {
    super(source);
    // Both identifiers are assigned from source after the superclass constructor runs, overwriting
    // whatever it set.
    commentIdentifier = source.commentIdentifier;
    publicCommentIdentifier = source.publicCommentIdentifier;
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
    RegionRecord other = (RegionRecord)obj;
    // Inherited fields go through fieldsEqual; the byte arrays use byteArrayEquals and the rects
    // arrays use arrayEquals.
    if ((super.fieldsEqual(other)) && (ValueConverter.objectsEqual(this.bounds, other.bounds)) && (this.size5 == other.size5) && (app.chart2.ArrayUtil.arrayEquals(this.rects, other.rects)) && (app.chart2.ArrayUtil.byteArrayEquals(this.data, other.data)))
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
    long size5 = this.size5;
    int k = (397 * (i ^ j) ^ (int)size5) * 397;
    FontTableEntry[] rects = this.rects;
    int m;
    if (rects != null)
      m = SystemArray.wrap(rects).hashCode();
    else
      m = 0;
    int n = 397 * (k ^ m);
    byte[] data = this.data;
    int i1;
    // Null arrays add 0; with rects and data both null the hash ends as 397 * 397 * ((397 * ((397
    // * base) ^ bounds hash)) ^ low 32 bits of size5), wrapped to int.
    if (data != null)
      i1 = SystemArray.wrap(data).hashCode();
    else
      i1 = 0;
    return n ^ i1;
  }
}
