package app.layout;

/**
 * Every hook returns 0 by default, so subclasses override only the node kinds they handle.
 */
public abstract class Visitor
{
	/**
	 * A nesting counter changed only by enter and leave.
	 */
	public int depth;

	/**
	 * isActive, enter and leave are final, so subclasses cannot change the depth bookkeeping.
	 */
	public final boolean isActive()
	{
		return depth > 0;
	}

	public final void enter()
	{
		depth++;
	}

	/**
	 * Depth never drops below zero, so an unmatched leave is ignored.
	 */
	public final void leave()
	{
		if (depth > 0)
		{
			--depth;
		}
	}

	/**
	 * Tab stops fall through to visitCharacter, so a visitor that overrides only visitCharacter
	 * still sees them.
	 */
	public int visitTabStop(TabStopElement node) throws Exception
	{
		return visitCharacter(node);
	}

	public int visitFileName(FileNameNode node) throws Exception
	{
		return 0;
	}

	public int visitFormattedStart(FormattedNode node) throws Exception
	{
		return 0;
	}

	public int visitFormattedEnd(FormattedNode node) throws Exception
	{
		return 0;
	}

	public int visitElementBaseStart(ElementBase3 node) throws Exception
	{
		return 0;
	}

	public int visitElementNodeStart(ElementNode3 node) throws Exception
	{
		return 0;
	}

	public int visitElementBaseEnd(ElementBase3 node) throws Exception
	{
		return 0;
	}

	public int visitElementNodeEnd(ElementNode3 node) throws Exception
	{
		return 0;
	}

	public int visitDocumentStart(Document node) throws Exception
	{
		return 0;
	}

	public int visitDocumentEnd(Document node) throws Exception
	{
		return 0;
	}

	public int visitTextFormField(TextFormField node) throws Exception
	{
		return 0;
	}

	public int visitCounter(CounterNode node) throws Exception
	{
		return 0;
	}

	public int visitField(FieldNode node) throws Exception
	{
		return 0;
	}

	public int visitContainerStart(ContentNode2 node) throws Exception
	{
		return 0;
	}

	public int visitContainerEnd(ContentNode2 node) throws Exception
	{
		return 0;
	}

	/**
	 * Called from Comment.visitStart, which returns this method's result unchanged.
	 */
	public int visitCommentStart(Comment node) throws Exception
	{
		return 0;
	}

	public int visitTab(Tab node) throws Exception
	{
		return 0;
	}

	public int visitNamedField(NamedField node) throws Exception
	{
		return 0;
	}

	/**
	 * Called from Comment.visitEnd, which returns this method's result unchanged.
	 */
	public int visitCommentEnd(Comment node) throws Exception
	{
		return 0;
	}

	public int visitReversedSymbolStart(ReversedSymbol node) throws Exception
	{
		return 0;
	}

	public int visitReversedSymbolEnd(ReversedSymbol node) throws Exception
	{
		return 0;
	}

	public int visitPageNumber(PageNumberNode node) throws Exception
	{
		return 0;
	}

	public int visitMarker(MarkerNode node) throws Exception
	{
		return 0;
	}

	public int visitAnchor(AnchorNode node) throws Exception
	{
		return 0;
	}

	public int visitContent(ContentNode node) throws Exception
	{
		return 0;
	}

	public int visitSpan(SpanNode node) throws Exception
	{
		return 0;
	}

	public int visitBookmarkFieldStart(BookmarkField node) throws Exception
	{
		return 0;
	}

	public int visitBookmarkFieldEnd(BookmarkField node) throws Exception
	{
		return 0;
	}

	public int visitRowMetrics(RowMetrics node) throws Exception
	{
		return 0;
	}

	public int visitLayoutStart(LayoutNode7 node) throws Exception
	{
		return 0;
	}

	public int visitLayoutEnd(LayoutNode7 node) throws Exception
	{
		return 0;
	}

	public int visitHeaderStart(HeaderNode node) throws Exception
	{
		return 0;
	}

	public int visitHeaderEnd(HeaderNode node) throws Exception
	{
		return 0;
	}

	public int visitAlignedCellStart(AlignedCell node) throws Exception
	{
		return 0;
	}

	public int visitAlignedCellEnd(AlignedCell node) throws Exception
	{
		return 0;
	}

	public int visitDrawingShapeStart(DrawingShape node) throws Exception
	{
		return 0;
	}

	public int visitDrawingShapeEnd(DrawingShape node) throws Exception
	{
		return 0;
	}

	public int visitParagraphStart(Paragraph node) throws Exception
	{
		return 0;
	}

	public int visitParagraphEnd(Paragraph node) throws Exception
	{
		return 0;
	}

	public int visitGroupShapeStart(GroupShape node) throws Exception
	{
		return 0;
	}

	public int visitGroupShapeEnd(GroupShape node) throws Exception
	{
		return 0;
	}

	public int visitInlineElement(InlineElement node) throws Exception
	{
		return 0;
	}

	public int visitTableStart(TableElement node) throws Exception
	{
		return 0;
	}

	public int visitTableEnd(TableElement node) throws Exception
	{
		return 0;
	}

	public int visitBookmarkNoteStart(BookmarkNote node) throws Exception
	{
		return 0;
	}

	public int visitBookmarkNoteEnd(BookmarkNote node) throws Exception
	{
		return 0;
	}

	public int visitTextLineStart(TextLine node) throws Exception
	{
		return 0;
	}

	public int visitTextLineEnd(TextLine node) throws Exception
	{
		return 0;
	}

	public int visitCharacter(CharacterNode node) throws Exception
	{
		return 0;
	}

	public int visitStructuredDocTagStart(StructuredDocTag node) throws Exception
	{
		return 0;
	}

	public int visitStructuredDocTagEnd(StructuredDocTag node) throws Exception
	{
		return 0;
	}

	public int visitBookmarkStart(NamedNode node) throws Exception
	{
		return 0;
	}

	public int visitBookmark(BookmarkNode node) throws Exception
	{
		return 0;
	}

	public int visitInt14Field(Int14Field node) throws Exception
	{
		return 0;
	}
}
