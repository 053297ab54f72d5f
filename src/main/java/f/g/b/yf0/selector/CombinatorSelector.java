/*
 * Base for combinators with a left and a right part and a default specificity of 10.
 */
package f.g.b.yf0.selector;

import app.css.AbstractRule;

public abstract class CombinatorSelector extends SimpleSelector {

	public SelectorPart left;
	public SelectorPart right;
	
	@Override
	public void applyTo(AbstractRule cx) {
		((SimpleSelector)left).applyTo(cx);
		// A null right part is skipped, so only the left part is applied.
		if ( right != null ) {
			((SimpleSelector)right).applyTo(cx);
		}
	}
	

	@Override
	public int specificity() {
		return 10;
	}

	public CombinatorSelector(SelectorPart left, SelectorPart right) {
		this.left = left;
		this.right = right;
	}


}
