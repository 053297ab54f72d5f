/*
 * General sibling combinator with specificity 13; toCss joins the sides with " ~ ", as in "h1 ~
 * p".
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;

public class SiblingCombinator extends BinarySelector {
	
	@Override
	public int specificity() {
		return 13;
	}

	public SiblingCombinator(SelectorPart left, SelectorPart right) {
		super(left, right);
	}
	
	@Override
	public String toCss() {
		return StringUtils.concatStrings(left.toCss()," ~ ",right.toCss());
	}

}
