/*
 * Adjacent-sibling combinator with specificity 12; toCss joins both sides with " + ", for example
 * "h1 + p".
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;

public class AdjacentCombinator extends BinarySelector {
	
	@Override
	public int specificity() {
		return 12;
	}

	public AdjacentCombinator(SelectorPart left, SelectorPart right) {
		super(left, right);
	}
	
	@Override
	public String toCss() {
		return StringUtils.concatStrings(left.toCss()," + ",right.toCss());
	}

}
