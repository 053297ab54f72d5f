package app.layout;

public final class SpanCursor2
{
	public Run3 cell;
	public int columnIndex;
	public Taggable owner;
	
	public SpanCursor2(final Taggable c)
	{
		super();
		
		this.owner = c;
	}
	
	/**
	 * owner must be an HtmlExporter or the cast throws. Closes the writer's current node, then
	 * resets column and cell.
	 */
	public final void reset()
	{
		final HtmlExporter ex = (HtmlExporter)this.owner;
		final DocumentBuilder2 w = ex.htmlWriter;

		// the node being closed is expected to be a span
		app.codec2.StringUtils2.equalsNullSafe(w.currentNode.tagName, "span");

		w.closeNode();
		
		this.columnIndex = 0;
		this.cell = null;
	}
}
