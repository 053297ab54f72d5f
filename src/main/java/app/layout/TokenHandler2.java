/*
 * Base for RTF group handlers, with empty defaults for each parsing callback and access to the
 * current control through the host's context tracker.
 */
package app.layout;

public abstract class TokenHandler2
{
	public TokenHandler2(RtfReaderState host)
	{
		this.host = host;
	}

	public void reset(TextCursor2 cursor) throws Exception
	{}

	public boolean isBlock()
	{
		return false;
	}

	public TokenHandler2 matchChild(NameIndexPair pair) throws Exception
	{
		return null;
	}

	public void readValue(TextCursor2 cursor) throws Exception
	{}

	public void writeValue(TextCursor2 cursor) throws Exception
	{}

	public void begin() throws Exception
	{}

	public void finish() throws Exception
	{}

	public void end()
	{}

	/**
	 * Marks the cursor negative, then warns about the keyword only when the host's style is absent
	 * or not nested.
	 */
	public final void handleUnknown(TextCursor2 cursor) throws Exception
	{
		cursor.negative = true;
		if (host.cloneableStyle != null && host.cloneableStyle.isNested())
			return;
		host.warnUnsupportedElement(cursor.readText());
	}

	public final RtfParseState context()
	{
		return host.contextTracker.peekContext();
	}

	public final NameIndexPair currentNode()
	{
		return context().rtfControl;
	}

	public RtfReaderState host;
}
