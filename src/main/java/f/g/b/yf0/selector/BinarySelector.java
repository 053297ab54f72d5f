/*
 * Base for two-part selectors that hold a left and a right part.
 */
package f.g.b.yf0.selector;

import app.css.AbstractRule;

public abstract class BinarySelector extends SimpleSelector {

	public SelectorPart left;
	public SelectorPart right;

	/**
	 * Both parts must be SimpleSelector instances or the cast throws; the left part is applied
	 * first.
	 */
	@Override
	public void applyTo(AbstractRule cx) {
		((SimpleSelector)left).applyTo(cx);
		((SimpleSelector)right).applyTo(cx);
	}

	public BinarySelector(SelectorPart left, SelectorPart right) {
		this.left = left;
		this.right = right;
	}

	
}
