package app.geometry.model;

/**
 * Comment record built from an existing CommentRecord3, copying its size through the parent
 * constructor and both identifiers here.
 */
public class CommentExtRecord extends CommentRecord3 {
	public CommentExtRecord(CommentRecord3 baseRecord)	{
		super(baseRecord);
		this.commentIdentifier = baseRecord.commentIdentifier;
		this.publicCommentIdentifier = baseRecord.publicCommentIdentifier;
	}
}
