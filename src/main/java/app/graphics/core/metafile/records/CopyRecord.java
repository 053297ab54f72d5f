/*
 * Builds a record whose comment identifier and public comment identifier are taken from an
 * existing record.
 */
package app.graphics.core.metafile.records;

public class CopyRecord
  extends CommentIdentifierRecord
{
  public CopyRecord(CommentIdentifierRecord source)
  {
    super(source);
    commentIdentifier = source.commentIdentifier;
    publicCommentIdentifier = source.publicCommentIdentifier;
  }
}
