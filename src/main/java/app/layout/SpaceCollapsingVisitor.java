package app.layout;

import app.codec2.FormatChar;
import app.codec2.StringUtil;
import app.codec2.TextNode;
import app.layout.TextRun5;

public class SpaceCollapsingVisitor extends XmlPropertyVisitor {

	public SpaceCollapsingVisitor(VisitorOptions options) {
		super(options, true);
	}

	@Override
	public TextRun5 buildResult(TextRun5 run, FormatChar character,
			int index) {
		// Any character StringUtil.isSpaceChar accepts is replaced by a plain space before the
		// base class builds the run.
		if (StringUtil.isSpaceChar(((TextNode) character).text))
			character = TextNode.fromChar(' ');
		return super.buildResult(run, character, index);
	}

	@Override
	public boolean isChanged(Node2 previous, Node2 current) {
		// Ignores previous: true for any node that is neither an element node nor an
		// AbstractRunList.
		return (!ParentNode.isElementNode2(current)
				&& !(current instanceof AbstractRunList));
	}
}
