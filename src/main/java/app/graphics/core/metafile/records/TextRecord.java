/*
 * Comment-identifier record with bounds, a size value and a string, built by copying a source
 * record's identifiers; equality and hashing cover these plus the inherited fields.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class TextRecord
  extends CommentIdentifierRecord
{
  public BoundingBox bounds;
  public long size4;
  public String text;

  public TextRecord(CommentIdentifierRecord source)
  {
    super(source);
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
    TextRecord other = (TextRecord)obj;
    // text is compared with StringUtils.equalsNullSafe, and inherited fields go through
    // fieldsEqual.
    if ((super.fieldsEqual(other)) && (ValueConverter.objectsEqual(this.bounds, other.bounds)) && (this.size4 == other.size4) && (StringUtils.equalsNullSafe(this.text, other.text)))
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
    long size4 = this.size4;
    // size4 adds its low 32 bits before the last multiply by 397.
    int k = (397 * (i ^ j) ^ (int)size4) * 397;
    String text = this.text;
    int m;
    // A null text adds 0; otherwise String.hashCode, which depends only on the characters, is
    // used.
    if (text != null)
      m = text.hashCode();
    else
      m = 0;
    return k ^ m;
  }
}
