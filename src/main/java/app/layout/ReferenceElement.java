package app.layout;

import app.codec2.StringUtil;

public class ReferenceElement extends FieldInstruction2
{
	@Override
	public final ContextTask buildResult()
	{
		// The bookmark comes from argument 0 and goes through StringUtil.clip with 10. Without the
		// argument, a missing active bookmark throws NullPointerException.
		boolean hasBookmark = this.getParsedInstruction().hasArgument(0);
		String bookmark = null;
		if (hasBookmark)
		{
			bookmark = this.getParsedInstruction().getArgument(0);
		}
		else if (this.state.document.getActiveNode().getBookmark() == null)
		{
			throw new NullPointerException();
		}
		String clipped = StringUtil.clip(bookmark, 10);
		return new ContentProcessor(this, clipped, true);
	}
}
