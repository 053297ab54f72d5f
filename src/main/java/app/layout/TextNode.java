package app.layout;

/** 
 Appends a fixed text to the writer's buffer.
*/
public final class TextNode extends ElementHandler
{
	public String text;

	public TextNode(String s)
	{
		text = s;
	}

	/**
	 * A null text appends nothing.
	 */
	@Override
	public void visit(TextWriterState worker)
	{
		if (text != null)
		{
			worker.buffer.append(text);
		}
	}
}
