/*
 * Base for visitors over the document tree: every hook has a body, so a subclass overrides only
 * the node kinds it handles. Hooks that forward nowhere return 0; the rest call another hook, some
 * through chains of alias names, and return that hook's result unchanged. Overriding the hook at
 * the end of a chain catches calls made under any earlier name, while overriding a middle name
 * cuts off the names after it. A depth counter, raised by enter and lowered by leave, lets a
 * subclass track nesting; no hook in this class touches it.
 */
package app.layout;

public abstract class Visitor
{
	public int depth;

	public final boolean isActive()
	{
		// True once more enter calls than effective leave calls have been made.
		return depth > 0;
	}

	public final void enter()
	{
		depth++;
	}

	public final void leave()
	{
		// At depth 0 leave does nothing, so surplus calls never drive depth negative, and the next
		// enter makes the visitor active again.
		if (depth > 0)
		{
			--depth;
		}
	}

	public int visitTabStop(TabStopElement node) throws Exception
	{
		// Tab stops fall through to visitCharacter, so a visitor that handles characters also sees
		// tab stops unless it overrides this hook.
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
		// Document start also reaches visitDocument; the document end hook forwards nowhere.
		return visitDocument(node);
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

	public int visitField(FieldInstruction2 node) throws Exception
	{
		return 0;
	}

	public int visitContainerStart(ContentNode2 node) throws Exception
	{
		// Container start reaches visitPaletteEntry, and visitContentNodeStart and
		// visitCellStart(ContentNode2) lead here too.
		return visitPaletteEntry(node);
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

	public int visitMarker(SizedElement node) throws Exception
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
		// Paragraph start also reaches visitParagraph, while paragraph end returns 0 directly.
		return visitParagraph(node);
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
		// Structured tag start runs on through visitStructuredDocumentTagStart to
		// visitStructuredTag.
		return visitStructuredDocumentTagStart(node);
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

	/*
	 * The nodes and the visitors name some hooks in other forms. Each form hands on to the next,
	 * ending at the hook above, so a visitor that overrides any one form sees the node.
	 */

	public int visitTextLine(TextLine node) throws Exception
	{
		// visitTextLine and visitFieldStart both end at visitTextLineStart.
		return visitFieldStart(node);
	}

	public int visitFieldStart(TextLine node) throws Exception
	{
		return visitTextLineStart(node);
	}

	public int visitReversedSymbol(ReversedSymbol node) throws Exception
	{
		// This chain ends at visitReversedSymbolStart, the start hook, even under the names
		// visitFieldEnd and visitEndMarker; no alias here reaches visitReversedSymbolEnd.
		return visitFieldEnd(node);
	}

	public int visitFieldEnd(ReversedSymbol node) throws Exception
	{
		return visitEndMarker(node);
	}

	public int visitEndMarker(ReversedSymbol node) throws Exception
	{
		return visitReversedSymbolStart(node);
	}

	public int visit(ContentNode node) throws Exception
	{
		// visit(ContentNode) and visitFieldSeparator both end at visitContent.
		return visitFieldSeparator(node);
	}

	public int visitFieldSeparator(ContentNode node) throws Exception
	{
		return visitContent(node);
	}

	public int visit(TextFormField node) throws Exception
	{
		// visit(TextFormField) and visitFormField both end at visitTextFormField.
		return visitFormField(node);
	}

	public int visitFormField(TextFormField node) throws Exception
	{
		return visitTextFormField(node);
	}

	public int visitStartNode(FormattedNode node) throws Exception
	{
		return visitFormattedStart(node);
	}

	public int visitEndNode(FormattedNode node) throws Exception
	{
		return visitFormattedEnd(node);
	}

	public int visitControlStart(BookmarkField node) throws Exception
	{
		return visitBookmarkFieldStart(node);
	}

	public int visitControlEnd(BookmarkField node) throws Exception
	{
		return visitBookmarkFieldEnd(node);
	}

	public int visitCellStart(AlignedCell node) throws Exception
	{
		return visitAlignedCellStart(node);
	}

	public int visitCellEnd(AlignedCell node) throws Exception
	{
		return visitAlignedCellEnd(node);
	}

	public int visitElementStart(ElementNode3 node) throws Exception
	{
		return visitElementNodeStart(node);
	}

	public int visitElementEnd(ElementNode3 node) throws Exception
	{
		return visitElementNodeEnd(node);
	}

	public int visitContentNodeStart(ContentNode2 node) throws Exception
	{
		// With a ContentNode2 argument the compiler picks the ContentNode2 overload of
		// visitCellStart, so this path reaches visitContainerStart and then visitPaletteEntry,
		// never visitAlignedCellStart.
		return visitCellStart(node);
	}

	public int visitCellStart(ContentNode2 node) throws Exception
	{
		return visitContainerStart(node);
	}

	public int visitContentNodeEnd(ContentNode2 node) throws Exception
	{
		// The end path likewise goes through visitCellEnd(ContentNode2) to visitContainerEnd,
		// never visitAlignedCellEnd.
		return visitCellEnd(node);
	}

	public int visitCellEnd(ContentNode2 node) throws Exception
	{
		return visitContainerEnd(node);
	}

	public int visitShapeStart(DrawingShape node) throws Exception
	{
		return visitDrawingShapeStart(node);
	}

	public int visitShape(DrawingShape node) throws Exception
	{
		// visitShape lands on the end hook, visitDrawingShapeEnd, not on the start hook.
		return visitShapeEnd(node);
	}

	public int visitShapeEnd(DrawingShape node) throws Exception
	{
		return visitDrawingShapeEnd(node);
	}

	public int visitNode(CharacterNode node) throws Exception
	{
		return visitCharacter(node);
	}

	public int visitTable(TableElement node) throws Exception
	{
		// visitTable calls only the start hook; no alias here reaches visitTableEnd.
		return visitTableStart(node);
	}

	public int visitParagraph(Paragraph node) throws Exception
	{
		return 0;
	}

	public int visitDocument(Document node) throws Exception
	{
		return 0;
	}

	public int visitStructuredDocumentTagStart(StructuredDocTag node) throws Exception
	{
		return visitStructuredTag(node);
	}

	public int visitStructuredTag(StructuredDocTag node) throws Exception
	{
		return 0;
	}

	public int visitSectionStart(Section node) throws Exception
	{
		// Section start also reaches visitSection, while section end returns 0 directly.
		return visitSection(node);
	}

	public int visitSection(Section node) throws Exception
	{
		return 0;
	}

	public int visitSectionEnd(Section node) throws Exception
	{
		return 0;
	}

	/** A text run. */
	public int visit(TextSpan2 node) throws Exception
	{
		// Four alias steps separate this entry from visitTextRun, the single hook a run visitor
		// overrides to see runs arriving under any of these names.
		return visitTextSpan(node);
	}

	public int visitTextSpan(TextSpan2 node) throws Exception
	{
		return visitRun(node);
	}

	public int visitRun(TextSpan2 node) throws Exception
	{
		return visitText(node);
	}

	public int visitText(TextSpan2 node) throws Exception
	{
		return visitTextRun(node);
	}

	public int visitTextRun(TextSpan2 node) throws Exception
	{
		return 0;
	}

	public int startDocumentElement(DocumentElement node) throws Exception
	{
		// Element start reaches visitElement, while endDocumentElement returns 0 directly.
		return visitElement(node);
	}

	public int visitElement(DocumentElement node) throws Exception
	{
		return 0;
	}

	public int visitPaletteEntry(ContentNode2 node) throws Exception
	{
		return 0;
	}

	public int endDocumentElement(DocumentElement node) throws Exception
	{
		return 0;
	}

	public int visitNamedCategoryNodeStart(NamedCategoryNode node) throws Exception
	{
		return 0;
	}

	public int visitNameToken(NameToken node) throws Exception
	{
		return 0;
	}

	public int visitNameSet(NameSet node) throws Exception
	{
		return 0;
	}

	public int visitToggleElement(ToggleElement node) throws Exception
	{
		return 0;
	}
}
