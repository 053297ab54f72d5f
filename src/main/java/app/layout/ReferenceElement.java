package app.layout;

import app.codec2.StringUtil;

public class ReferenceElement extends FieldInstruction2
{
	@Override
	public final ContextTask buildResult()
	{
		// The bookmark comes from argument 0 and goes through StringUtil.clip with 10. Without the
		// argument, missing document settings throw NullPointerException.
		boolean hasBookmark = this.getCodeEvaluator().hasArgument(0);
		String bookmark = null;
		if (hasBookmark)
		{
			bookmark = this.getCodeEvaluator().getArgument(0);
		}
		else if (this.state.startNode.getMainDocument().getDocumentSettings() == null)
		{
			throw new NullPointerException();
		}
		String clipped = StringUtil.clip(bookmark, 10);
		return new ContentProcessor(this, clipped, true);
	}
}
