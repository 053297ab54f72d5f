package app.layout;

import app.codec2.AttributeValue;
import app.codec2.FormatChar;
import app.codec2.StringUtil;
import app.codec2.TextNode;

public class SpaceCollapsingVisitor extends XmlPropertyVisitor {

	public SpaceCollapsingVisitor(ElementRange options) {
		super(options, true);
	}

	@Override
	public AttributeValue appendChar(AttributeValue run, FormatChar character,
			int index) {
		// Any character StringUtil.isSpaceChar accepts is replaced by a plain space before the
		// base class builds the run.
		if (StringUtil.isSpaceChar(((TextNode) character).value))
			character = TextNode.fromChar(' ');
		return super.appendChar(run, character, index);
	}

	@Override
	public boolean isChanged(Node2 previous, Node2 current) {
		// Ignores previous: true for any node that is neither a composite node nor an
		// AbstractRunList.
		return (!current.isComposite()
				&& !(current instanceof AbstractRunList));
	}
}
