package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DateTime;

/**
 A Comment.
*/
public final class Comment extends AbstractRunList implements IndexedSeries, ColorPair
{
	public String initial = "";

	@Deprecated
	@Override
	public CloneableStyleEntry getForeground()
	{
		return this.runProperties.getSpanProps();
	}

	/**
	 * Null is rejected. The empty string is accepted and is also the default.
	 */
	public void setInitial(String value)
	{
		ChartXmlWriter.checkNotNull(value, "Initial");
		this.initial = value;
	}


	public DateTime type;

	/** The comment's last paragraph: the commentsEx part refers to its paragraph id. */
	public Paragraph getParagraph()
	{
		return getLastSection();
	}

	@Override
	public int getNodeType()
	{
		return 19;
	}

	public String author = "";

	@Deprecated
	@Override
	public CloneableStyleEntry getBackground()
	{
		return this.runProperties.getTableProps();
	}

	/**
	 * Null is rejected. The empty string is accepted and is also the default.
	 */
	public void setAuthor(String value)
	{
		ChartXmlWriter.checkNotNull(value, "Author");
		this.author = value;
	}

	/**
	 * Delegates to acceptChildren. The comment's own start and end hooks are visitStart and
	 * visitEnd.
	 */
	@Override
	public boolean accept(Visitor visitor) throws Exception
	{
		return this.acceptChildren(visitor);
	}

	public boolean hidden;
	/** Whether the comment is marked done (w15:done in commentsExtended); false until a reader sets it. */
	public boolean done;
	public int version;
	/**
	 * Stays -1 until setLevel or setCount is called.
	 */
	public int level = -1;

	@Deprecated
	@Override
	public int getCount()
	{
		return this.level;
	}

	@Deprecated
	@Override
	public void setIndex(int value)
	{
		this.version = value;
		if (this.getDocument() != null)
		{
			this.getDocument().changeCount++;
		}
	}

	@Deprecated
	@Override
	public int getIndex()
	{
		return this.version;
	}

	@Deprecated
	@Override
	public void setCount(int value)
	{
		this.setLevel(value);
	}

	/** The parent comment's id (level); -1 for a comment that answers none. */
	@Override
	public int getLinkedId()
	{
		return this.level;
	}

	@Override
	public void setLinkedId(int value)
	{
		this.setLevel(value);
	}

	/** Sets the comment's id (its version), as setIndex does. */
	public void setCount2(int value)
	{
		this.setIndex(value);
	}

	/**
	 * Also increments the document's change count. A comment with no document only stores the value.
	 */
	public void setLevel(int value)
	{
		this.level = value;
		if (this.getDocument() != null)
		{
			this.getDocument().changeCount++;
		}
	}

	/**
	 * Sets author and initials to empty strings and the date to DateTime.MinValue, then sets the
	 * cache kind to 39 after the two-argument constructor has run.
	 */
	public Comment(Document2 document)
	{
		this(document, new ChartDefaults2());
		DateTime dtEmpty = DateTime.MinValue;
		this.setAuthor("");
		this.setInitial("");
		this.type = dtEmpty;
		this.getCache().setCharacterStyleIndex(39);
	}

	/**
	 * The version is taken from document.nextVersion() when the comment is built.
	 */
	public Comment(Document2 document, ChartDefaults2 nodeParams) 
	{
		super(document, nodeParams);
		DateTime dtEmpty = DateTime.MinValue;
		this.type = dtEmpty;
		this.version = document.nextVersion();
	}

	@Override
	public int visitStart(Visitor visitor) throws Exception 
	{
		return visitor.visitCommentStart(this);
	}

	@Override
	public int visitEnd(Visitor visitor) throws Exception
	{
		return visitor.visitCommentEnd(this);
	}
}
