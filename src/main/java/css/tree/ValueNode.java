package css.tree;

import pdf.core.ScanState;
import pdf.core.TokenBase;

/**
 * A tree node made from a token: type, text, line and column are the token's. source is the text the whole
 * node covers (children included); when not set it is the token's text.
 */
public class ValueNode extends ParseNode {
	public ScanState scanState;
	public String source;

	public ValueNode(ScanState scanState) {
		this.scanState = scanState;
	}

	@Override
	public int getType() {
		return scanState.getCount();
	}

	@Override
	public String getText() {
		return scanState.getName();
	}

	@Override
	public int getLine() {
		return scanState.getLevel();
	}

	@Override
	public int getColumn() {
		return scanState.getOffset();
	}

	@Override
	public int getStartOffset() {
		return scanState instanceof TokenBase ? ((TokenBase) scanState).startOffset : -1;
	}

	@Override
	public int getEndOffset() {
		return scanState instanceof TokenBase ? ((TokenBase) scanState).endOffset : -1;
	}

	@Override
	public String getSource() {
		return source != null ? source : getText();
	}
}
